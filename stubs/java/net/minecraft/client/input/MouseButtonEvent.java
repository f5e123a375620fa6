// Minecraft stand-in, not the real thing.
package net.minecraft.client.input;

/** A mouse button at a place: 0 left, 1 right, 2 middle; modifiers 1 shift, 2 control. */
public record MouseButtonEvent(double x, double y, int button, int modifiers) {
  public boolean hasShiftDown() { return (modifiers & 1) != 0; }
  public boolean hasControlDown() { return (modifiers & 2) != 0; }
}
