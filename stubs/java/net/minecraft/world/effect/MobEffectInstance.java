// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
  public int getDuration() { return duration; }
}
