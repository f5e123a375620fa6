// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

public class Inventory implements Container {
  public static final int SLOT_OFFHAND = 36;
  public final Player player;
  public int selected;
  /**
   * 37 slots here with the offhand at 36; Minecraft's inventory also holds armor and puts the
   * offhand at 40.
   */
  private final ItemStack[] items = new ItemStack[37];
  public Inventory(Player player) { this.player = player; Arrays.fill(items, ItemStack.EMPTY); }
  @Override public int getContainerSize() { return items.length; }
  @Override public ItemStack getItem(int slot) { return items[slot]; }
  @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
  @Override public boolean canPlaceItem(int slot, ItemStack stack) { return slot < SLOT_OFFHAND; }
  @Override public int getMaxStackSize() { return 64; }
  public boolean add(ItemStack stack) { return HopperBlockEntity.addItem(null, this, stack, null).isEmpty(); }
  public void placeItemBackInInventory(ItemStack stack, Prediction prediction) { if (!add(stack)) player.drop(stack); }
}
