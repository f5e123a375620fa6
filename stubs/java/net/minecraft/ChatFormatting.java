// Minecraft stand-in, not the real thing.
package net.minecraft;

public enum ChatFormatting {
  GREEN, GOLD, GRAY, DARK_GRAY, RED, AQUA, LIGHT_PURPLE, WHITE
}
