// Minecraft stand-in, not the real thing.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
  private final Player player;
  private final InteractionHand hand;
  private final BlockHitResult hit;

  public BlockPlaceContext(Player player, InteractionHand hand, BlockHitResult hit) {
    this.player = player;
    this.hand = hand;
    this.hit = hit;
  }

  public Player getPlayer() { return player; }
  public Level getLevel() { return player.level(); }
  public ItemStack getItemInHand() { return player.getItemInHand(hand); }
  /**
   * Always the block beside the hit face; Minecraft keeps the clicked block when it can be
   * replaced.
   */
  public BlockPos getClickedPos() { return hit.getBlockPos().relative(hit.getDirection()); }
  public Direction getHorizontalDirection() { return player.getDirection(); }
}
