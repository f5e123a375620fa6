// Stand-in for Minecraft, not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
  private final Component message;
  private final OnPress onPress;
  private final Tooltip tooltip;

  private Button(int x, int y, int width, int height, Component message, OnPress onPress, Tooltip tooltip) {
    super(x, y, width, height);
    this.message = message;
    this.onPress = onPress;
    this.tooltip = tooltip;
  }

  public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
  public Component getMessage() { return message; }
  public Tooltip getTooltip() { return tooltip; }
  @Override protected void onClick() { onPress.onPress(this); }
  public interface OnPress { void onPress(Button button); }

  public static class Builder {
    private final Component message;
    private final OnPress onPress;
    private int x, y, width, height;
    private Tooltip tooltip;

    private Builder(Component message, OnPress onPress) {
      this.message = message;
      this.onPress = onPress;
    }

    public Builder bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      return this;
    }

    public Builder tooltip(Tooltip tooltip) {
      this.tooltip = tooltip;
      return this;
    }

    public Button build() { return new Button(x, y, width, height, message, onPress, tooltip); }
  }
}
