// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.state.properties;

public enum BedPart { FOOT, HEAD }
