// Minecraft stand-in, not the real thing.
package net.minecraft.world.effect;

public final class MobEffects { public static final String GLOWING = "glowing"; }
