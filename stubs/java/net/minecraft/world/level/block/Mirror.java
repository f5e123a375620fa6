// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
  NONE, LEFT_RIGHT, FRONT_BACK;

  public Rotation getRotation(Direction d) {
    return this == LEFT_RIGHT && d.getAxis() == Direction.Axis.Z || this == FRONT_BACK && d.getAxis() == Direction.Axis.X
        ? Rotation.CLOCKWISE_180 : Rotation.NONE;
  }
}
