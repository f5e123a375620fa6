// Minecraft stand-in, not the real thing.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult {
  private final BlockPos pos;
  private final Direction direction;
  public BlockHitResult(BlockPos pos, Direction direction) { this.pos = pos; this.direction = direction; }
  public BlockPos getBlockPos() { return pos; }
  public Direction getDirection() { return direction; }
}
