// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
  private String value = "";
  private int maxLength = 32;
  public EditBox(Font font, int x, int y, int width, int height, Component message) { setRectangle(x, y, width, height); }
  /**
   * Does nothing in this stub, while Minecraft's EditBox keeps these settings and draws with them.
   */
  public void setBordered(boolean bordered) { }
  public void setTextColor(int color) { }
  public void setHint(Component hint) { }
  public void setMaxLength(int maxLength) { this.maxLength = maxLength; setValue(value); }
  public void setValue(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
  public String getValue() { return value; }
  public boolean canConsumeInput() { return visible && isFocused(); }
  @Override public boolean keyPressed(KeyEvent event) {
    // Only backspace is handled here, and it drops the last character; Minecraft also handles
    // cursor keys, selection and deletion at the cursor.
    if (!canConsumeInput() || event.key() != KeyEvent.BACKSPACE || value.isEmpty()) return false;
    value = value.substring(0, value.length() - 1);
    return true;
  }
}
