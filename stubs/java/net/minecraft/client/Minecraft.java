// Minecraft stand-in, not the real thing.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client of an integrated game: it plays as one player of the server in the same process. */
public class Minecraft {
  private static Minecraft instance;
  public final LocalPlayer player;
  public final Font font = new Font();
  public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
  public Screen screen;
  private final int width, height;

  public Minecraft(ServerPlayer player, int width, int height) {
    instance = this;
    this.width = width;
    this.height = height;
    this.player = new LocalPlayer(player);
  }

  public static Minecraft getInstance() { return instance; }
  public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, width, height); }
  public void tick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }
}
