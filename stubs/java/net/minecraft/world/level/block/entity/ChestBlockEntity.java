// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity implements Container {
  private final ItemStack[] items = new ItemStack[27];
  public ChestBlockEntity() { Arrays.fill(items, ItemStack.EMPTY); }
  @Override public int getContainerSize() { return items.length; }
  @Override public ItemStack getItem(int slot) { return items[slot]; }
  /**
   * No stack size limit or setChanged here, unlike Minecraft.
   */
  @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
