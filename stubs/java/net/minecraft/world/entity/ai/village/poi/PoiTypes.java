// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.village.poi;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
  public static final Holder<PoiType> LIBRARIAN = jobSite("librarian", Blocks.LECTERN);
  public static final Holder<PoiType> FARMER = jobSite("farmer", Blocks.COMPOSTER);
  /**
   * Only the lectern and composter map to a type here; Minecraft covers every job site block.
   */
  private static final Map<Block, Holder<PoiType>> BY_BLOCK = Map.of(Blocks.LECTERN, LIBRARIAN, Blocks.COMPOSTER, FARMER);

  private static Holder<PoiType> jobSite(String name, Block block) {
    Holder<PoiType> poi = new Holder<>(ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.withDefaultNamespace(name)), new PoiType(block));
    poi.tags.add(PoiTypeTags.ACQUIRABLE_JOB_SITE);
    return poi;
  }

  public static Optional<Holder<PoiType>> forState(BlockState state) { return Optional.ofNullable(BY_BLOCK.get(state.getBlock())); }
}
