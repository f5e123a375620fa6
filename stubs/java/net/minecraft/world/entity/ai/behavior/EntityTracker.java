// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;

public record EntityTracker(Entity entity, boolean trackEyeHeight) { }
