// Minecraft stand-in, not the real thing.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
  private final Path worldFolder;
  private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
  private final PlayerList playerList = new PlayerList();
  private final Commands commands = new Commands();
  private int tickCount;
  public MinecraftServer(Path worldFolder) { this.worldFolder = worldFolder; }
  public ServerLevel overworld() { return overworld; }
  /**
   * Only an overworld exists here, while Minecraft also loads the Nether and the End.
   */
  public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
  public PlayerList getPlayerList() { return playerList; }
  public Commands getCommands() { return commands; }
  public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()); }
  public int getTickCount() { return tickCount; }

  public void tickServer() {
    tickCount++;
    NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
    overworld.tick();
    List.copyOf(playerList.getPlayers()).forEach(ServerPlayer::tick);
    NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
  }
}
