// Minecraft stand-in, not the real thing.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.world.phys.AABB;

public final class Shapes {
  public static VoxelShape block() { return new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1))); }

  public static VoxelShape or(VoxelShape first, VoxelShape... others) {
    List<AABB> boxes = new ArrayList<>(first.boxes());
    // Just lists boxes; Minecraft merges them.
    for (VoxelShape s : others) boxes.addAll(s.boxes());
    return new VoxelShape(boxes);
  }
}
