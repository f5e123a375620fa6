/*
 * Declares a HUD drawing callback and the one shared event that holds its listeners.
 */
package com.renretra.hearthfolk.port;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>();

    void onHudRender(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
}
