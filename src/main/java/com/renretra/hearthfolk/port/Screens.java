package com.renretra.hearthfolk.port;

import java.util.AbstractList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class Screens {
    /** The last ScreenEvent.Init.Post: NeoForge adds widgets to a screen through it. */
    static ScreenEvent.Init.Post init;

    /** The widgets of the screen that is making them; adding one puts it on the screen. */
    public static List<GuiEventListener> getWidgets(Screen screen) {
        ScreenEvent.Init.Post event = init;
        return new AbstractList<>() {
            @Override
            public GuiEventListener get(int index) {
                return event.getListenersList().get(index);
            }

            @Override
            public int size() {
                return event.getListenersList().size();
            }

            @Override
            public void add(int index, GuiEventListener widget) {
                event.addListener(widget);
            }
        };
    }
}
