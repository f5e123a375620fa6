// Minecraft stand-in, not the real thing.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
  private final Block owner;
  private final Map<Property<?>, Comparable<?>> defaults;
  private StateDefinition(Block owner, Map<Property<?>, Comparable<?>> defaults) { this.owner = owner; this.defaults = defaults; }
  /**
   * One state from first values, not Minecraft's table of all states.
   */
  public BlockState any() { return new BlockState(owner, defaults); }

  public static final class Builder<O, S> {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    public Builder(Block owner) { this.owner = owner; }

    public Builder<O, S> add(Property<?>... properties) {
      for (Property<?> p : properties) defaults.put(p, p.values().get(0));
      return this;
    }

    public StateDefinition<O, S> create() { return new StateDefinition<>(owner, Map.copyOf(defaults)); }
  }
}
