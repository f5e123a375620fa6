// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class BedBlock extends Block {
  public static final Property<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
  public static final Property<BedPart> PART = BlockStateProperties.BED_PART;
  public BedBlock(Properties properties) { super(properties); }
  /**
   * No OCCUPIED property here, unlike Minecraft's bed.
   */
  @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, PART); }
}
