// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.event;

import java.util.List;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
  private final CreativeModeTab tab;
  public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) { this.tab = tab; }
  public ResourceKey<CreativeModeTab> getTabKey() { return ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab)); }

  /**
   * Ignores visibility and adds only to the tab's display list, while NeoForge uses it to choose
   * between tab and search entries.
   */
  public void insertAfter(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
    List<ItemStack> items = tab.getDisplayItems();
    for (int i = 0; i < items.size(); i++) {
      if (ItemStack.isSameItemSameComponents(items.get(i), existing)) { items.add(i + 1, stack); return; }
    }
    throw new IllegalArgumentException(existing + " is not in the tab " + getTabKey().identifier());
  }
}
