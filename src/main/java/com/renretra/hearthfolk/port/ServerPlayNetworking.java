/*
 * Server-side counterpart of ClientPlayNetworking: receivers go into the serverbound registry by
 * type, and send delivers a payload to one player through NeoForge.
 */
package com.renretra.hearthfolk.port;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ServerPlayNetworking {
    /** Receives the payloads of that type that clients send. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        // The cast to ServerPlayer relies on serverbound payloads being handled on the server; a
        // repeat registration replaces the earlier one.
        PayloadTypeRegistry.serverboundPlay().receivers.put(type, (payload, player) -> handler.receive((T) payload, new Context((ServerPlayer) player)));
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
