// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.world.level.block.Block;

/** A kind of point of interest: the block that makes one. */
public record PoiType(Block block) { }
