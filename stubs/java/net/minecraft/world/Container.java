// Minecraft stand-in, not the real thing.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
  int getContainerSize();
  ItemStack getItem(int slot);
  void setItem(int slot, ItemStack stack);
  /**
   * Abstract in Minecraft's Container, like setChanged below.
   */
  default ItemStack removeItem(int slot, int n) { return getItem(slot).split(n); }
  default void setChanged() { }
  default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
  default int getMaxStackSize() { return 99; }
}
