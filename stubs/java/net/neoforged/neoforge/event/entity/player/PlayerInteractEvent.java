// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.*;

/**
 * Cancellable at the base here; in NeoForge only some subclasses, such as these two, are
 * cancellable.
 */
public abstract class PlayerInteractEvent extends Event implements ICancellableEvent {
  private final Player player;
  private final InteractionHand hand;
  private InteractionResult cancellationResult = InteractionResult.PASS;
  protected PlayerInteractEvent(Player player, InteractionHand hand) { this.player = player; this.hand = hand; }
  public Player getEntity() { return player; }
  public Level getLevel() { return player.level(); }
  public InteractionHand getHand() { return hand; }
  public InteractionResult getCancellationResult() { return cancellationResult; }
  public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

  public static class EntityInteract extends PlayerInteractEvent {
    private final Entity target;
    public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand); this.target = target; }
    public Entity getTarget() { return target; }
  }

  public static class RightClickBlock extends PlayerInteractEvent {
    private final BlockHitResult hit;
    public RightClickBlock(Player player, InteractionHand hand, BlockHitResult hit) { super(player, hand); this.hit = hit; }
    public BlockHitResult getHitVec() { return hit; }
  }
}
