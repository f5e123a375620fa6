// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.*;

public interface GuiEventListener {
  default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
  default boolean keyPressed(KeyEvent event) { return false; }
  /**
   * Focus is ignored here, whereas Minecraft leaves setFocused abstract.
   */
  default void setFocused(boolean focused) { }
}
