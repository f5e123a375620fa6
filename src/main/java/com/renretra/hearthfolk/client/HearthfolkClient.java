package com.renretra.hearthfolk.client;

import com.renretra.hearthfolk.Hearthfolk;
import com.renretra.hearthfolk.port.ClientModInitializer;
import com.renretra.hearthfolk.port.ClientPlayNetworking;
import com.renretra.hearthfolk.port.MenuScreens;
import com.renretra.hearthfolk.port.ScreenEvents;
import com.renretra.hearthfolk.port.Screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;

/**
 * The client side: registers the Ledger screen, receives Ledger state, and adds a re-roll button to the merchant screen.
 */
public final class HearthfolkClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        MenuScreens.register(Hearthfolk.MENU, LedgerScreen::new);
        // apply the state only to the open Ledger menu it was sent for
        ClientPlayNetworking.registerGlobalReceiver(Hearthfolk.State.TYPE, (state, context) -> {
            AbstractContainerMenu menu = context.player().containerMenu;
            // A state sent for a menu that has since closed or been replaced is dropped.
            if (menu instanceof Hearthfolk.Menu mine && mine.containerId == state.containerId())
                mine.state = state;
        });

        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (screen instanceof MerchantScreen merchant) {
                // 276 by 166 is the merchant screen's size; the 62-wide button ends at its right
                // edge and sits 20 above its top, leaving 2 pixels. With w = 876 the screen starts
                // at 300 and the button at 514.
                Button reroll = Button.builder(Component.translatable("hearthfolk.reroll"),
                                b -> ClientPlayNetworking.send(new Hearthfolk.Reroll()))
                        // right-aligned just above the merchant screen
                        .bounds((w - 276) / 2 + 276 - 62, (h - 166) / 2 - 20, 62, 18)
                        .tooltip(Tooltip.create(Component.translatable("hearthfolk.reroll.tip")))
                        .build();
                Screens.getWidgets(screen).add(reroll);
                // shown only while the villager is untouched: no XP, level 1 at most, no offer used yet
                ScreenEvents.afterTick(merchant).register(s -> {
                    MerchantMenu m = merchant.getMenu();
                    // Worked out every tick, so the button hides as soon as the first trade is
                    // made or XP is gained. Traders without a progress bar never show it.
                    reroll.visible = m.showProgressBar() && m.getTraderXp() == 0 && m.getTraderLevel() <= 1
                            && m.getOffers().stream().noneMatch(o -> o.getUses() > 0);
                });
            }
        });
    }
}
