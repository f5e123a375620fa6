// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.material;

public final class MapColor { public static final MapColor WOOD = new MapColor(); }
