// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HopperBlockEntity {
  public static Container getContainerAt(Level level, BlockPos pos) { return level.getBlockEntity(pos) instanceof Container c ? c : null; }

  /** Puts the stack into the container, filling matching stacks and empty slots in slot order; returns what is left. */
  public static ItemStack addItem(Container from, Container to, ItemStack stack, Direction side) {
    for (int i = 0; i < to.getContainerSize() && !stack.isEmpty(); i++) {
      if (!to.canPlaceItem(i, stack)) continue;
      ItemStack in = to.getItem(i);
      int max = Math.min(to.getMaxStackSize(), stack.getMaxStackSize());
      if (in.isEmpty()) { to.setItem(i, stack.split(max)); } else if (ItemStack.isSameItemSameComponents(in, stack)) {
        int n = Math.max(0, Math.min(max - in.getCount(), stack.getCount()));
        in.grow(n);
        stack.shrink(n);
      }
    }
    to.setChanged();
    return stack;
  }
}
