// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import java.util.List;

public class Block extends BlockBehaviour {
  protected final StateDefinition<Block, BlockState> stateDefinition;
  private BlockState defaultState;

  public Block(Properties properties) {
    super(properties);
    StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
    createBlockStateDefinition(builder);
    stateDefinition = builder.create();
    defaultState = stateDefinition.any();
  }

  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }
  protected final void registerDefaultState(BlockState state) { defaultState = state; }
  public final BlockState defaultBlockState() { return defaultState; }
  public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
  protected static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(List.of(new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16))); }
  /**
   * Drops at the block centre with no random offset or game rule check, unlike Minecraft.
   */
  public static void popResource(Level level, BlockPos pos, ItemStack stack) { level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack)); }
}
