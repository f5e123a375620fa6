// Minecraft stand-in, not the real thing.
package net.minecraft.core.particles;

/** Particle names; drawing them is the client's work. */
public final class ParticleTypes {
  public static final String HAPPY_VILLAGER = "happy_villager";
  public static final String ENCHANT = "enchant";
}
