// Minecraft stand-in, not the real thing.
package net.minecraft.core;

public enum Direction {
  DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
  final int x, y, z;
  Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
  public Direction getOpposite() { return values()[ordinal() ^ 1]; }
  public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

  public Direction getClockWise() {
    return switch (this) {
      case NORTH -> EAST;
      case EAST -> SOUTH;
      case SOUTH -> WEST;
      case WEST -> NORTH;
      // UP and DOWN come back unchanged here, while Minecraft throws an IllegalStateException for
      // them.
      default -> this;
    };
  }

  public static Direction fromYRot(double yRot) {
    return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90 + 0.5) & 3];
  }

  public enum Axis { X, Y, Z }
}
