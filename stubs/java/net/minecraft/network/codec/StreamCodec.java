// Minecraft stand-in, not the real thing.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
  void encode(B buf, V value);
  V decode(B buf);

  static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
    return new StreamCodec<>() {
      @Override public void encode(B buf, V value) { encoder.accept(buf, value); }
      @Override public V decode(B buf) { return decoder.apply(buf); }
    };
  }

  static <B, V> StreamCodec<B, V> unit(V value) {
    // Encoding any value writes nothing, whereas Minecraft's unit throws when the value differs.
    return of((buf, v) -> { }, buf -> value);
  }
}
