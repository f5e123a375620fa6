// Minecraft stand-in, not the real thing.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * A tag holds only if it has been added to tags, not loaded from data.
 */
public final class Holder<T> {
  private final ResourceKey<T> key;
  private final T value;
  public final Set<TagKey<T>> tags = new HashSet<>();
  public Holder(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
  public ResourceKey<T> key() { return key; }
  public T value() { return value; }
  public boolean is(ResourceKey<T> other) { return key.equals(other); }
  public boolean is(TagKey<T> tag) { return tags.contains(tag); }
}
