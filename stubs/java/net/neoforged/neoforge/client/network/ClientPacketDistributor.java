// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
  /**
   * Hands the payload straight to the server-side handler in this process, where NeoForge sends it
   * over the connection.
   */
  public static void sendToServer(CustomPacketPayload payload) { PayloadRegistrar.deliver(false, payload, Minecraft.getInstance().player.server); }
}
