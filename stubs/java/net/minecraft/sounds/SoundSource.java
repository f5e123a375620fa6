// Stand-in for Minecraft, not the real thing.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL, BLOCKS }
