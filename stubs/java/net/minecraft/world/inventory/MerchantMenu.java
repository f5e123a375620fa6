// Minecraft stand-in, not the real thing.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
  private final Villager trader;
  private MerchantOffers offers = new MerchantOffers();
  private int level, xp;
  private boolean showProgressBar;
  public MerchantMenu(int containerId, Inventory inventory) { this(containerId, inventory, null); }

  public MerchantMenu(int containerId, Inventory inventory, Villager trader) {
    super(MenuType.MERCHANT, containerId);
    this.trader = trader;
  }

  public MerchantOffers getOffers() { return trader != null ? trader.getOffers() : offers; }
  public void setOffers(MerchantOffers offers) { this.offers = offers; }
  public int getTraderLevel() { return level; }
  public void setMerchantLevel(int level) { this.level = level; }
  public int getTraderXp() { return xp; }
  public void setXp(int xp) { this.xp = xp; }
  public boolean showProgressBar() { return showProgressBar; }
  public void setShowProgressBar(boolean show) { showProgressBar = show; }
  /**
   * Minecraft also hands back items left in the payment slots; this stub only ends the trade.
   */
  @Override public void removed(Player player) { if (trader != null) trader.setTradingPlayer(null); }
  /**
   * Shift-clicks move nothing here, unlike Minecraft.
   */
  @Override public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }
  @Override public boolean stillValid(Player player) { return trader == null || trader.getTradingPlayer() == player; }
}
