// Minecraft stand-in, not the real thing.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.*;

public record ItemCost(Item item, int count) {
  public ItemStack itemStack() { return new ItemStack(item, count); }
  public boolean test(ItemStack stack) { return stack.is(item); }
}
