// Brigadier stand-in, not the real thing.
package com.mojang.brigadier.context;

public record CommandContext<S>(S source) {
  public S getSource() { return source; }
}
