// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.EntityTracker;

public record WalkTarget(EntityTracker target, float speedModifier, int closeEnoughDist) {
  public WalkTarget(Entity entity, float speedModifier, int closeEnoughDist) { this(new EntityTracker(entity, false), speedModifier, closeEnoughDist); }
}
