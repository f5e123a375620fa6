// Minecraft stand-in, not the real thing.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
  public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
  protected final List<Entity> entities = new ArrayList<>();
  private final Map<BlockPos, BlockState> blocks = new HashMap<>();
  private final Map<BlockPos, Object> blockEntities = new HashMap<>();
  private final ResourceKey<Level> dimension;
  protected long gameTime;
  public Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
  public ResourceKey<Level> dimension() { return dimension; }
  public long getGameTime() { return gameTime; }
  @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

  /**
   * Ignores the flags and always returns true; Minecraft uses flags for updates and returns false
   * when nothing changes.
   */
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    blocks.put(pos, state);
    blockEntities.remove(pos);
    // Only chests get a block entity here, unlike Minecraft.
    if (state.is(Blocks.CHEST)) blockEntities.put(pos, new ChestBlockEntity());
    return true;
  }

  public Object getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
  /**
   * Always true here; Minecraft checks the chunk.
   */
  public boolean isLoaded(BlockPos pos) { return true; }
  public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
  public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

  public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
    List<T> found = new ArrayList<>();
    for (Entity e : entities) { if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e)); }
    return found;
  }

  /** Sounds are heard on the client; the stand-in plays none. */
  public void playSound(Entity source, BlockPos pos, String sound, SoundSource category, float volume, float pitch) { }
}
