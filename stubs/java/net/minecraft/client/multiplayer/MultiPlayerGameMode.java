// Minecraft stand-in, not the real thing.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
  public void handleInventoryButtonClick(int containerId, int buttonId) {
    // Calls the server-side menu directly, where Minecraft sends a packet to the server.
    ServerPlayer player = Minecraft.getInstance().player.server;
    if (player.containerMenu != null && player.containerMenu.containerId == containerId
        && player.containerMenu.clickMenuButton(player, buttonId)) player.containerMenu.broadcastChanges();
  }
}
