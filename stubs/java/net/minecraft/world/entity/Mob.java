// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
  private Entity leashHolder;
  protected Mob(Level level) { super(level); }
  public boolean canBeLeashed() { return true; }
  public boolean isLeashed() { return leashHolder != null; }
  /**
   * Takes the lead without first checking that the mob is alive, as Minecraft's Mob does.
   */
  @Override public InteractionResult interact(Player player, InteractionHand hand) {
    ItemStack stack = player.getItemInHand(hand);
    if (stack.is(Items.LEAD) && !isLeashed() && canBeLeashed()) {
      leashHolder = player;
      stack.consume(1, player);
      return InteractionResult.SUCCESS;
    }
    return mobInteract(player, hand);
  }

  protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
