// Minecraft stand-in, not the real thing.
package net.minecraft.world.item;

import java.util.*;

public final class CreativeModeTab {
  private final List<ItemStack> displayItems = new ArrayList<>();
  public CreativeModeTab(Item... items) { for (Item item : items) displayItems.add(new ItemStack(item)); }
  public List<ItemStack> getDisplayItems() { return displayItems; }
  public enum TabVisibility { PARENT_AND_SEARCH_TABS }
}
