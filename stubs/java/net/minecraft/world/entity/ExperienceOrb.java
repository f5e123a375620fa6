// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
  private final int value;
  /**
   * Starts motionless, unlike Minecraft's randomly moving orb.
   */
  public ExperienceOrb(Level level, double x, double y, double z, int value) { super(level); snapTo(x, y, z); this.value = value; }
  public int getValue() { return value; }
}
