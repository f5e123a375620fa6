// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
  public static Tooltip create(Component message) { return new Tooltip(message); }
}
