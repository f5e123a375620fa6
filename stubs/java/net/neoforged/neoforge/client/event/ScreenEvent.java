// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.client.event;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
  private final Screen screen;
  protected ScreenEvent(Screen screen) { this.screen = screen; }
  public Screen getScreen() { return screen; }

  public abstract static class Init extends ScreenEvent {
    private final List<GuiEventListener> listeners;
    private final Consumer<GuiEventListener> add;

    protected Init(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) {
      super(screen);
      this.listeners = listeners;
      this.add = add;
    }

    public List<GuiEventListener> getListenersList() { return Collections.unmodifiableList(listeners); }
    public void addListener(GuiEventListener listener) { add.accept(listener); }

    public static class Post extends Init {
      public Post(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) { super(screen, listeners, add); }
    }
  }
}
