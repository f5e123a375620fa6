// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class BlockStateProperties {
  public static final Property<Direction> HORIZONTAL_FACING =
      new Property<>("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
  public static final Property<BedPart> BED_PART = new Property<>("part", List.of(BedPart.FOOT, BedPart.HEAD));
}
