// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.gossip;

import java.util.*;
import java.util.function.Predicate;

public class GossipContainer {
  private final Map<UUID, Map<GossipType, Integer>> gossips = new HashMap<>();
  public void add(UUID target, GossipType type, int value) { gossips.computeIfAbsent(target, k -> new EnumMap<>(GossipType.class)).merge(type, value, Integer::sum); }

  /**
   * Values sum unweighted here; Minecraft multiplies each by its gossip type's weight.
   */
  public int getReputation(UUID target, Predicate<GossipType> types) {
    return gossips.getOrDefault(target, Map.of()).entrySet().stream()
        .filter(e -> types.test(e.getKey())).mapToInt(Map.Entry::getValue).sum();
  }
}
