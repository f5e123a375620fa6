// Minecraft stand-in, not the real thing.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
  /**
   * Tabs here hold only the items named, unlike Minecraft's full tabs.
   */
  public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", Items.LECTERN);
  public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities", Items.NAME_TAG, Items.LEAD);

  private static ResourceKey<CreativeModeTab> register(String name, Item... items) {
    ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key, new CreativeModeTab(items));
    return key;
  }
}
