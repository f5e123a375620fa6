// Minecraft stand-in, not the real thing.
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration, int amplifier, boolean ambient, boolean visible) {
  public int getDuration() { return duration; }
}
