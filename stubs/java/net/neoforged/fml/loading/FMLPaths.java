// NeoForge stand-in, not the real thing.
package net.neoforged.fml.loading;

import java.io.*;
import java.nio.file.*;

public enum FMLPaths {
  GAMEDIR(""), CONFIGDIR("config");
  private static Path root = Path.of("run");
  private final String relative;
  FMLPaths(String relative) { this.relative = relative; }
  public static void loadAbsolutePaths(Path gameDir) { root = gameDir.toAbsolutePath(); }

  public Path get() {
    try { return Files.createDirectories(root.resolve(relative)); } catch (IOException e) { throw new UncheckedIOException(e); }
  }
}
