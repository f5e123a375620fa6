// Minecraft stand-in, not the real thing.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
  /**
   * No characters are checked here, while Minecraft rejects invalid namespaces and paths.
   */
  public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
  public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }
  @Override public String toString() { return namespace + ":" + path; }
}
