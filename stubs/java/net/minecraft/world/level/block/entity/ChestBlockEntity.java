// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A chest's 27 slots. */
public class ChestBlockEntity extends BlockEntity implements Container {
  private final ItemStack[] items = new ItemStack[27];

  public ChestBlockEntity(BlockPos pos, BlockState state) {
    super(pos, state);
    Arrays.fill(items, ItemStack.EMPTY);
  }

  @Override public int getContainerSize() { return items.length; }
  @Override public ItemStack getItem(int slot) { return items[slot]; }
  @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
