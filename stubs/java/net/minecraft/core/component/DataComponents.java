// Minecraft stand-in, not the real thing.
package net.minecraft.core.component;

import java.util.List;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
  public static final DataComponentType<ItemEnchantments> ENCHANTMENTS =
      new DataComponentType<>("enchantments", ItemEnchantments.STREAM_CODEC);
  public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS =
      new DataComponentType<>("stored_enchantments", ItemEnchantments.STREAM_CODEC);
  /**
   * Only these two types exist here, so byName throws on any other name.
   */
  public static DataComponentType<?> byName(String name) { return List.of(ENCHANTMENTS, STORED_ENCHANTMENTS).stream().filter(t -> t.name().equals(name)).findFirst().orElseThrow(); }
}
