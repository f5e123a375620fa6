// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block;

public final class SoundType { public static final SoundType WOOD = new SoundType(); }
