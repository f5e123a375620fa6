package com.renretra.hearthfolk.port;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class ScreenEvents {
    /** A screen made its widgets. */
    public static final Event<AfterInit> AFTER_INIT = new Event<>();
    private static final Map<Screen, Event<AfterTick>> TICKS = new WeakHashMap<>();

    /** Ticks of one screen while it is open; made anew each time the screen inits. */
    public static Event<AfterTick> afterTick(Screen screen) {
        return TICKS.computeIfAbsent(screen, s -> new Event<>());
    }

    /** Fired from NeoForge's ScreenEvent.Init.Post. */
    public static void init(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        TICKS.remove(screen);
        Screens.init = event;
        for (AfterInit l : AFTER_INIT.all()) l.afterInit(Minecraft.getInstance(), screen, screen.width, screen.height);
    }

    /** Fired from NeoForge's ClientTickEvent.Post for the open screen. */
    public static void tick(ClientTickEvent.Post event) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) for (AfterTick l : afterTick(screen).all()) l.afterTick(screen);
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface AfterTick {
        void afterTick(Screen screen);
    }
}
