// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A block state property and the values it can take; the first is the default. */
public record Property<T extends Comparable<T>>(String name, List<T> values) { }
