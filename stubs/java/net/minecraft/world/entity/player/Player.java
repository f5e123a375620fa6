// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
  private final Inventory inventory = new Inventory(this);
  private final Map<Identifier, Integer> stats = new HashMap<>();
  public AbstractContainerMenu containerMenu;
  public boolean instabuild;
  protected Player(Level level) { super(level); }
  public Inventory getInventory() { return inventory; }
  private int slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getInventory().selected : Inventory.SLOT_OFFHAND; }
  @Override public ItemStack getItemInHand(InteractionHand hand) { return getInventory().getItem(slot(hand)); }
  public void setItemInHand(InteractionHand hand, ItemStack stack) { getInventory().setItem(slot(hand), stack); }
  @Override public boolean hasInfiniteMaterials() { return instabuild; }

  /** The stand-in has no spectator mode. */
  public boolean isSpectator() { return false; }
  public void awardStat(Identifier stat) { stats.merge(stat, 1, Integer::sum); }
  public int getStat(Identifier stat) { return stats.getOrDefault(stat, 0); }
  /**
   * The item lands at the player's feet with no throw here, unlike Minecraft.
   */
  public void drop(ItemStack stack) { level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), stack)); }

  public InteractionResult interactOn(Entity entity, InteractionHand hand) {
    PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
    // When the entity passes, Minecraft tries the held item's entity interaction next; this stub
    // stops here.
    return event.isCanceled() ? event.getCancellationResult() : entity.interact(this, hand);
  }

  public abstract void closeContainer();
}
