// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects { public static final Holder<MobEffect> GLOWING = new Holder<>(null, new MobEffect()); }
