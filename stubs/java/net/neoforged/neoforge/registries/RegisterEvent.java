// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
  private final ResourceKey<? extends Registry<?>> registryKey;
  public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }
  public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
}
