/*
 * Collects one screen constructor per menu type and hands them all to NeoForge when
 * RegisterMenuScreensEvent fires, so register must be called before that event.
 */
package com.renretra.hearthfolk.port;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens.ScreenConstructor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class MenuScreens {
    /**
     * Keeps registration order; registering a type again replaces its constructor.
     */
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> screen) {
        SCREENS.put(type, screen);
    }

    /** Hands the screens to NeoForge's RegisterMenuScreensEvent. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void screens(RegisterMenuScreensEvent event) {
        // Raw casts: the map drops the link between menu and screen types that register's
        // signature checked.
        SCREENS.forEach((type, screen) -> event.register((MenuType) type, (ScreenConstructor) screen));
    }
}
