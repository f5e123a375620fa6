// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai;

import java.util.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain {
  private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
  /**
   * An unregistered type gives empty here, unlike Minecraft's Brain, which throws.
   */
  @SuppressWarnings("unchecked") public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
  public <U> void setMemory(MemoryModuleType<U> type, U value) { memories.put(type, value); }
}
