// Minecraft stand-in, not the real thing.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
