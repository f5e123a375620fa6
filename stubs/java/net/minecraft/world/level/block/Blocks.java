// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
  public static final Block AIR = register("air", Block::new);
  /**
   * Bell, lectern, composter and chest are plain blocks here, not their Minecraft block classes.
   */
  public static final Block BELL = register("bell", Block::new);
  public static final Block LECTERN = register("lectern", Block::new);
  public static final Block COMPOSTER = register("composter", Block::new);
  public static final Block CHEST = register("chest", Block::new);
  public static final Block RED_BED = register("red_bed", BedBlock::new);

  private static Block register(String name, Function<BlockBehaviour.Properties, Block> make) {
    ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    return Registry.register(BuiltInRegistries.BLOCK, key, make.apply(BlockBehaviour.Properties.of().setId(key)));
  }
}
