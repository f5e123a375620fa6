// Minecraft stand-in, not the real thing.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

/** Maps ids to values. Registration is refused while frozen: NeoForge opens it only while RegisterEvent runs. */
public final class Registry<T> implements Iterable<T> {
  /**
   * One static flag freezes every registry at once here, while Minecraft freezes each registry on
   * its own.
   */
  public static boolean frozen;
  private final ResourceKey<? extends Registry<T>> key;
  private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
  private final Map<T, Holder<T>> byValue = new IdentityHashMap<>();
  public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
  public ResourceKey<? extends Registry<T>> key() { return key; }

  public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
    if (frozen) throw new IllegalStateException("Registry is frozen: cannot register " + key.identifier());
    if (registry.byId.containsKey(key.identifier())) throw new IllegalStateException("Already registered: " + key.identifier());
    Holder<V> holder = new Holder<>(key, value);
    registry.byId.put(key.identifier(), holder);
    registry.byValue.put(value, holder);
    return value;
  }

  public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return register(registry, ResourceKey.create(registry.key, id), value); }
  public Identifier getKey(T value) { Holder<T> holder = byValue.get(value); return holder == null ? null : holder.key().identifier(); }
  public T getValue(Identifier id) { Holder<T> holder = byId.get(id); return holder == null ? null : holder.value(); }
  public T getValue(ResourceKey<T> key) { return getValue(key.identifier()); }

  public Holder<T> getOrThrow(ResourceKey<T> key) {
    Holder<T> holder = byId.get(key.identifier());
    if (holder == null) throw new IllegalStateException("Missing key " + key.identifier());
    return holder;
  }

  public Holder<T> wrapAsHolder(T value) { return byValue.get(value); }
  /**
   * Iterates in no fixed order here, while Minecraft's registries iterate in registration order.
   */
  @Override public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
