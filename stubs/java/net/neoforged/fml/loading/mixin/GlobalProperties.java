// Stand-in for NeoForge's loader, which applies the mod's mixins in the game; not the real thing.
package net.neoforged.fml.loading.mixin;

import java.util.*;
import org.spongepowered.asm.service.*;

public class GlobalProperties implements IGlobalPropertyService {
  private record Key(String name) implements IPropertyKey { }
  private final Map<IPropertyKey, Object> properties = new HashMap<>();
  @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
  @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
  @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
  @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
  @Override public String getPropertyString(IPropertyKey key, String defaultValue) {
    Object value = properties.get(key);
    return value != null ? value.toString() : defaultValue;
  }
}
