// Minecraft stand-in, not the real thing.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
  private final Block block;
  public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
  public Block getBlock() { return block; }
  /**
   * Skips Minecraft's placement checks and sound; just sets the block and uses one item.
   */
  @Override public InteractionResult useOn(BlockPlaceContext context) {
    BlockState state = block.getStateForPlacement(context);
    if (state == null) return InteractionResult.PASS;
    context.getLevel().setBlock(context.getClickedPos(), state, 3);
    context.getItemInHand().consume(1, context.getPlayer());
    return InteractionResult.SUCCESS;
  }
}
