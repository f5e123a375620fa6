// Minecraft stand-in, not the real thing.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
  public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
  public int getX() { return x; }
  public int getY() { return y; }
  public int getZ() { return z; }
  public BlockPos relative(Direction d) { return new BlockPos(x + d.x, y + d.y, z + d.z); }
  public BlockPos above() { return relative(Direction.UP); }
  public double distSqr(BlockPos o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
  public String toShortString() { return x + ", " + y + ", " + z; }
  public long asLong() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | y & 0xFFF; }
  public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
}
