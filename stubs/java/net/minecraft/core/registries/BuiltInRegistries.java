// Minecraft stand-in, not the real thing.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
  /**
   * These are plain registries here, so an unknown id gives null, while Minecraft's block and item
   * registries give air.
   */
  public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
  public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
  public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
  public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
  public static final Registry<VillagerProfession> VILLAGER_PROFESSION = new Registry<>(Registries.VILLAGER_PROFESSION);
  public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
  public static final List<Registry<?>> REGISTRY = List.of(BLOCK, ITEM, MENU, CREATIVE_MODE_TAB, VILLAGER_PROFESSION, ENCHANTMENT);
}
