// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class AbstractWidget implements GuiEventListener {
  private int x, y, width, height;
  private boolean focused;
  public boolean visible = true, active = true;
  public void setRectangle(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
  public boolean isMouseOver(double mouseX, double mouseY) { return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
  /**
   * This stub plays no click sound and calls onClick with no arguments, while the game plays the
   * button sound before handling a valid left click.
   */
  @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y())) return false;
    onClick();
    return true;
  }

  protected void onClick() { }
  @Override public void setFocused(boolean focused) { this.focused = focused; }
  public boolean isFocused() { return focused; }
}
