// Minecraft stand-in, not the real thing.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
  public static final int ESCAPE = 256, BACKSPACE = 259;
  public boolean isEscape() { return key == ESCAPE; }
}
