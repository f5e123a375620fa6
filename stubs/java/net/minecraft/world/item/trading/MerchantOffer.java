// Minecraft stand-in, not the real thing.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
  private final ItemCost baseCostA;
  private final Optional<ItemCost> costB;
  private final ItemStack result;
  private int uses;
  private final int maxUses;
  private final int xp;
  private final float priceMultiplier;
  private int specialPriceDiff;

  public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    this.baseCostA = baseCostA;
    this.costB = costB;
    this.result = result;
    this.maxUses = maxUses;
    this.xp = xp;
    this.priceMultiplier = priceMultiplier;
  }

  public ItemStack getBaseCostA() { return baseCostA.itemStack(); }

  public ItemCost getItemCostA() {
    // Leaves out demand; Minecraft also adds floor(count × demand × priceMultiplier) before
    // clamping.
    int n = baseCostA.count() + specialPriceDiff;
    return new ItemCost(baseCostA.item(), Math.max(1, Math.min(n, baseCostA.item().getDefaultMaxStackSize())));
  }

  public ItemStack getCostA() { return getItemCostA().itemStack(); }
  public Optional<ItemCost> getItemCostB() { return costB; }
  public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
  public ItemStack getResult() { return result; }
  public ItemStack assemble() { return result.copy(); }
  public int getUses() { return uses; }
  public int getMaxUses() { return maxUses; }
  public boolean isOutOfStock() { return uses >= maxUses; }
  public void increaseUses() { uses++; }
  public void resetUses() { uses = 0; }
  public int getXp() { return xp; }
  public float getPriceMultiplier() { return priceMultiplier; }
  public int getSpecialPriceDiff() { return specialPriceDiff; }
  public void setSpecialPriceDiff(int diff) { specialPriceDiff = diff; }
  public void addToSpecialPriceDiff(int diff) { specialPriceDiff += diff; }
  public void resetSpecialPriceDiff() { specialPriceDiff = 0; }
}
