// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
  private VillagerData data = new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.NONE), 1);
  private final GossipContainer gossips = new GossipContainer();
  private MerchantOffers offers;
  private Player tradingPlayer;
  private int xp;
  private boolean baby;
  private long lastRestockGameTime;
  public Villager(Level level) { super(level); }
  public VillagerData getVillagerData() { return data; }
  public void setVillagerData(VillagerData data) { this.data = data; }
  public int getVillagerXp() { return xp; }
  public void setVillagerXp(int xp) { this.xp = xp; }
  public GossipContainer getGossips() { return gossips; }
  @Override public boolean isBaby() { return baby; }
  public void setBaby(boolean baby) { this.baby = baby; }
  @Override public Component getDisplayName() { return data.profession().value().name(); }

  public MerchantOffers getOffers() {
    if (offers == null && level() instanceof ServerLevel server) { offers = new MerchantOffers(); updateTrades(server); }
    return offers;
  }

  public void setOffers(MerchantOffers offers) { this.offers = offers; }
  protected void updateTrades(ServerLevel level) { VillagerTrades.addTrades(data, offers, getRandom()); }
  public Player getTradingPlayer() { return tradingPlayer; }
  public void setTradingPlayer(Player player) {
    if (player == null && tradingPlayer != null) resetSpecialPrices();
    tradingPlayer = player;
  }
  public boolean isTrading() { return tradingPlayer != null; }
  public boolean showProgressBar() { return true; }
  public boolean canRestock() { return true; }

  public void notifyTrade(MerchantOffer offer) {
    offer.increaseUses();
    xp += offer.getXp();
    // An orb worth 3 to 6 is always spawned here; Minecraft spawns it only for offers that reward
    // experience.
    level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5, getZ(), 3 + getRandom().nextInt(4)));
  }

  private void updateSpecialPrices(Player player) {
    int reputation = gossips.getReputation(player.getUUID(), t -> true);
    // Only reputation lowers prices here; Minecraft also discounts for a player with the Hero of
    // the Village effect.
    if (reputation != 0) { for (MerchantOffer offer : getOffers()) offer.addToSpecialPriceDiff(-(int) Math.floor(reputation * offer.getPriceMultiplier())); }
  }

  private void resetSpecialPrices() { for (MerchantOffer offer : getOffers()) offer.resetSpecialPriceDiff(); }
  public void restock() {
    for (MerchantOffer offer : getOffers()) offer.resetUses();
    lastRestockGameTime = level().getGameTime();
  }
  public boolean shouldRestock(ServerLevel level) { return level.getGameTime() > lastRestockGameTime + 2400 && getOffers().stream().anyMatch(o -> o.getUses() > 0); }
  @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
    if (isBaby() || isTrading() || getOffers().isEmpty() || !(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
    updateSpecialPrices(player);
    setTradingPlayer(player);
    int id = sp.openMenu(new SimpleMenuProvider((i, inventory, p) -> new MerchantMenu(i, inventory, this), getDisplayName()));
    sp.sendMerchantOffers(id, getOffers(), data.level(), xp, showProgressBar(), canRestock());
    return InteractionResult.SUCCESS;
  }
}
