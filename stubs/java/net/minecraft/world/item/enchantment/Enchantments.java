// Minecraft stand-in, not the real thing.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public final class Enchantments {
  public static final ResourceKey<Enchantment> MENDING = register("mending", "Mending", 1);
  public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", "Sharpness", 5);

  private static ResourceKey<Enchantment> register(String id, String name, int maxLevel) {
    ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(id));
    // Built-in registry here; Minecraft loads enchantments from data packs.
    Registry.register(BuiltInRegistries.ENCHANTMENT, key, new Enchantment(Component.literal(name), maxLevel));
    return key;
  }
}
