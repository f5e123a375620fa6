/*
 * Lets client code receive and send custom payloads: registerGlobalReceiver files a wrapped
 * handler by type in the clientbound registry's receivers, and send hands a payload to NeoForge
 * for the server.
 */
package com.renretra.hearthfolk.port;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public final class ClientPlayNetworking {
    /** Receives the payloads of that type that the server sends. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        // A later registration for the same type replaces the earlier one, and it runs only for
        // types whose codec is registered there too.
        PayloadTypeRegistry.clientboundPlay().receivers.put(type, (payload, player) -> handler.receive((T) payload, new Context(player)));
    }

    public static void send(CustomPacketPayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /** The client's player. */
    public record Context(Player player) {
    }
}
