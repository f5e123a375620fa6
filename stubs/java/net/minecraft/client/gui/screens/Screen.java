// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/** A screen and its widgets; input goes to the widgets, the focused one first for keys. */
public abstract class Screen {
  protected final Component title;
  protected Minecraft minecraft;
  protected Font font;
  public int width, height;
  private final List<GuiEventListener> children = new ArrayList<>();
  private GuiEventListener focused;
  protected Screen(Component title) { this.title = title; }

  public final void init(Minecraft minecraft, int width, int height) {
    this.minecraft = minecraft;
    this.font = minecraft.font;
    this.width = width;
    this.height = height;
    children.clear();
    focused = null;
    init();
    NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::addRenderableWidget));
  }

  public void resize(int width, int height) { init(minecraft, width, height); }
  protected void init() { }
  protected <T extends GuiEventListener> T addRenderableWidget(T widget) { children.add(widget); return widget; }
  public List<GuiEventListener> children() { return children; }

  public void setFocused(GuiEventListener listener) {
    if (focused != null) focused.setFocused(false);
    focused = listener;
    if (listener != null) listener.setFocused(true);
  }

  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    for (GuiEventListener child : children) {
      if (child.mouseClicked(event, doubleClick)) { setFocused(child); return true; }
    }
    return false;
  }

  /**
   * These three never reach the widgets here, while Minecraft's Screen passes them on to its
   * children.
   */
  public boolean mouseReleased(MouseButtonEvent event) { return false; }
  public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
  public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) { return false; }
  /**
   * Only the focused widget sees keys here; Minecraft's Screen also closes on Escape and moves
   * focus with Tab.
   */
  public boolean keyPressed(KeyEvent event) { return focused != null && focused.keyPressed(event); }
}
