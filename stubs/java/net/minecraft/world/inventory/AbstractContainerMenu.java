// Minecraft stand-in, not the real thing.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
  private final MenuType<?> menuType;
  public final int containerId;
  private ItemStack carried = ItemStack.EMPTY;
  protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
  public MenuType<?> getType() { return menuType; }
  /** The player's inventory below the menu: its slots are drawn and clicked on the client. */
  protected void addStandardInventorySlots(Inventory inventory, int x, int y) { }
  public ItemStack getCarried() { return carried; }
  public void broadcastChanges() { }
  public boolean clickMenuButton(Player player, int id) { return false; }
  public void removed(Player player) { }
  public abstract ItemStack quickMoveStack(Player player, int slot);
  public abstract boolean stillValid(Player player);
}
