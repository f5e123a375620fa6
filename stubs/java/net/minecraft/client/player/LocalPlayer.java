// Minecraft stand-in, not the real thing.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.MenuType;

public class LocalPlayer extends Player {
  public final ServerPlayer server;
  public LocalPlayer(ServerPlayer server) { super(server.level()); this.server = server; server.client = this; }
  /**
   * Shares the server player's inventory, while Minecraft's client player keeps its own copy, kept
   * in step by packets.
   */
  @Override public Inventory getInventory() { return server.getInventory(); }

  public void openMenu(MenuType<?> type, int containerId, Component title) {
    containerMenu = type.create(containerId, getInventory());
    Minecraft.getInstance().setScreen(MenuScreens.create(type, containerMenu, getInventory(), title));
  }

  @Override public void closeContainer() { server.closeContainer(); containerMenu = null; Minecraft.getInstance().setScreen(null); }
}
