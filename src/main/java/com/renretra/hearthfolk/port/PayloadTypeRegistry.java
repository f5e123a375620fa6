/*
 * Holds one registry per direction of play traffic. Codecs registered by type wait for
 * RegisterPayloadHandlersEvent, when handlers passes each to NeoForge's registrar; receivers are
 * filled separately by the networking classes. Every arriving payload goes through receive, which
 * looks its receiver up by payload.type(), so a type needs a codec before the event and a receiver
 * before payloads arrive.
 */
package com.renretra.hearthfolk.port;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Payload types of one direction, with their codecs and the receivers the networking classes register. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry(), SERVERBOUND = new PayloadTypeRegistry();
    /**
     * Insertion order decides the order types are handed to the registrar.
     */
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new LinkedHashMap<>();
    /**
     * Package-private so ClientPlayNetworking and ServerPlayNetworking can put into it; one
     * receiver per type.
     */
    final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, Player>> receivers = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        codecs.put(type, codec);
    }

    /** NeoForge splits a large clientbound payload into parts itself, so the size needs no setting. */
    public <T extends CustomPacketPayload> void registerLarge(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, int maxSize) {
        // maxSize is not used.
        register(type, codec);
    }

    /** Hands the types to NeoForge's RegisterPayloadHandlersEvent; each arriving payload goes to its receiver. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void handlers(RegisterPayloadHandlersEvent event) {
        // One registrar, with version string "1", serves both directions.
        PayloadRegistrar registrar = event.registrar("1");
        // Raw casts, because the wildcard map entries cannot meet playToClient's generic bounds.
        CLIENTBOUND.codecs.forEach((type, codec) -> registrar.playToClient((CustomPacketPayload.Type) type, (StreamCodec) codec,
                (payload, context) -> CLIENTBOUND.receive((CustomPacketPayload) payload, context.player())));
        SERVERBOUND.codecs.forEach((type, codec) -> registrar.playToServer((CustomPacketPayload.Type) type, (StreamCodec) codec,
                (payload, context) -> SERVERBOUND.receive((CustomPacketPayload) payload, context.player())));
    }

    private void receive(CustomPacketPayload payload, Player player) {
        BiConsumer<CustomPacketPayload, Player> receiver = receivers.get(payload.type());
        // A payload with no receiver is ignored.
        if (receiver != null) receiver.accept(payload, player);
    }
}
