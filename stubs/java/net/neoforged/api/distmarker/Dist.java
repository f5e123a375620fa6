// NeoForge stand-in, not the real thing.
package net.neoforged.api.distmarker;

public enum Dist {
  CLIENT, DEDICATED_SERVER;
  public boolean isClient() { return this == CLIENT; }
}
