// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.*;
import net.minecraft.world.inventory.*;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
  public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, MenuScreens.ScreenConstructor<M, U> screen) { MenuScreens.register(type, screen); }
}
