// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.behavior.EntityTracker;

public final class MemoryModuleType<U> {
  public static final MemoryModuleType<GlobalPos> HOME = new MemoryModuleType<>();
  public static final MemoryModuleType<GlobalPos> JOB_SITE = new MemoryModuleType<>();
  public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>();
  public static final MemoryModuleType<EntityTracker> LOOK_TARGET = new MemoryModuleType<>();
}
