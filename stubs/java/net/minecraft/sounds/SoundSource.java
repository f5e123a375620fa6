// Minecraft stand-in, not the real thing.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, BLOCKS }
