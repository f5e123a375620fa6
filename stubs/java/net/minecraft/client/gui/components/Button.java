// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A button; builder() gives one to set up, and build() hands it over. */
public class Button extends AbstractWidget {
  private final Component message;
  private final OnPress onPress;
  private Tooltip tooltip;
  private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
  public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }
  public Button bounds(int x, int y, int width, int height) { setRectangle(x, y, width, height); return this; }
  public Button tooltip(Tooltip tooltip) { this.tooltip = tooltip; return this; }
  public Button build() { return this; }
  @Override protected void onClick() { onPress.onPress(this); }
  public interface OnPress { void onPress(Button button); }
}
