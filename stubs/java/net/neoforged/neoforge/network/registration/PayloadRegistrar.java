// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
  private static final Map<CustomPacketPayload.Type<?>, Entry<?>> TO_CLIENT = new HashMap<>(), TO_SERVER = new HashMap<>();

  private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    /**
     * Encodes and decodes the payload through its codec, then calls the handler at once on the
     * calling thread, where NeoForge receives it from the network.
     */
    @SuppressWarnings("unchecked") void deliver(CustomPacketPayload payload, Player to) {
      RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
      codec.encode(buf, (T) payload);
      handler.handle(codec.decode(buf), () -> to);
    }
  }

  public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
      StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    TO_CLIENT.put(type, new Entry<>(codec, handler));
    return this;
  }

  public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
      StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    TO_SERVER.put(type, new Entry<>(codec, handler));
    return this;
  }

  public static void deliver(boolean toClient, CustomPacketPayload payload, Player to) {
    Entry<?> entry = (toClient ? TO_CLIENT : TO_SERVER).get(payload.type());
    if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
    entry.deliver(payload, to);
  }
}
