// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
  public Block getBlock() { return block; }
  public boolean is(Block other) { return block == other; }
  @SuppressWarnings("unchecked") public <T extends Comparable<T>> T getValue(Property<T> property) {
    if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property.name());
    return (T) values.get(property);
  }

  /**
   * Takes any value; Minecraft throws for a value not in the property's list.
   */
  public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
    if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property.name());
    Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
    changed.put(property, value);
    // A new state each time, not Minecraft's shared instance, so == fails between equal states.
    return new BlockState(block, Map.copyOf(changed));
  }

  public BlockState rotate(Rotation rotation) { return block.rotate(this, rotation); }
  public BlockState mirror(Mirror mirror) { return block.mirror(this, mirror); }
  public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }
  public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit); }
}
