// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.world.level.block.Block;

public record PoiType(Block block) { }
