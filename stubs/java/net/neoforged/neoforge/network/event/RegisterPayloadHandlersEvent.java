// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
  /**
   * Ignores version, which NeoForge uses to check channel versions.
   */
  public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(); }
}
