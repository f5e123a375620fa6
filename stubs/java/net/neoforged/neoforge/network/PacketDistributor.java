// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
  /**
   * Calls the client-side handler directly and drops the payload when no client is attached, where
   * NeoForge sends a packet.
   */
  public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { if (player.client != null) PayloadRegistrar.deliver(true, payload, player.client); }
}
