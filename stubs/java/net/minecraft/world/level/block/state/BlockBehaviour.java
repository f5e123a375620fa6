// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
  protected BlockBehaviour(Properties properties) { if (properties.id == null) throw new NullPointerException("Block id not set"); }
  protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
  protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

  /**
   * Returns PASS here; Minecraft's default returns TRY_WITH_EMPTY_HAND.
   */
  protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
      InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

  /** Only the id matters to the stand-in; the looks and sounds are the game's. */
  public static class Properties {
    private ResourceKey<Block> id;
    public static Properties of() { return new Properties(); }
    public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
    public Properties mapColor(MapColor color) { return this; }
    public Properties strength(float strength) { return this; }
    public Properties sound(SoundType sound) { return this; }
    public Properties ignitedByLava() { return this; }
    public Properties noOcclusion() { return this; }
  }
}
