// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
  protected final BlockPos pos;
  protected final BlockState state;

  public BlockEntity(BlockPos pos, BlockState state) {
    this.pos = pos;
    this.state = state;
  }

  public void setChanged() { }
}
