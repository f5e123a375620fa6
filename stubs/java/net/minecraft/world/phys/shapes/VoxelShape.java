// Minecraft stand-in, not the real thing.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {
  public AABB bounds() { return boxes.stream().reduce(AABB::minmax).orElseThrow(); }
}
