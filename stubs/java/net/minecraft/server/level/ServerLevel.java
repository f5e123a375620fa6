// Minecraft stand-in, not the real thing.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
  private final MinecraftServer server;
  public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension); this.server = server; }
  public MinecraftServer getServer() { return server; }
  public Entity getEntity(UUID id) { return entities.stream().filter(e -> !e.isRemoved() && e.getUUID().equals(id)).findFirst().orElse(null); }

  /** Particles are drawn on the client; returns how many were asked for. */
  public int sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return count; }
  public void tick() { gameTime++; }
}
