// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

/** A menu open on the server or the client, known on both by its container id. */
public abstract class AbstractContainerMenu {
  private final MenuType<?> menuType;
  public final int containerId;
  public final List<Slot> slots = new ArrayList<>();
  private ItemStack carried = ItemStack.EMPTY;

  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
    this.menuType = menuType;
    this.containerId = containerId;
  }

  public MenuType<?> getType() { return menuType; }

  /** The inventory's 27 slots at (x, y), 18 px apart, and the hotbar 58 px below them. */
  protected void addStandardInventorySlots(Inventory inventory, int x, int y) { for (int i = 0; i < 36; i++) slots.add(new Slot(inventory, i, x + i % 9 * 18, i < 9 ? y + 58 : y + (i / 9 - 1) * 18)); }
  public ItemStack getCarried() { return carried; }
  public void setCarried(ItemStack stack) { carried = stack; }
  public void broadcastChanges() { }
  public boolean clickMenuButton(Player player, int id) { return false; }
  public void removed(Player player) { }
  public abstract ItemStack quickMoveStack(Player player, int slot);
  public abstract boolean stillValid(Player player);
}
