// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui;

/** Every character is 5 pixels wide. */
public class Font {
  public int width(String text) { return text.length() * 5; }
  public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.max(0, Math.min(text.length(), width / 5))); }
}
