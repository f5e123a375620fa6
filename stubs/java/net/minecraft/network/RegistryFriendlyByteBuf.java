// Minecraft stand-in, not the real thing.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.*;

public final class RegistryFriendlyByteBuf {
  private byte[] bytes = new byte[64];
  private int written;
  private int read;
  public void writeByte(int b) {
    if (written == bytes.length) bytes = Arrays.copyOf(bytes, written * 2);
    bytes[written++] = (byte) b;
  }

  public int readByte() {
    if (read >= written) throw new IndexOutOfBoundsException("Read past the end of the buffer");
    return bytes[read++];
  }

  public void writeVarInt(int value) {
    for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
    writeByte(value);
  }

  public int readVarInt() {
    int value = 0;
    // There is no length cap here, while Minecraft throws on a VarInt longer than five bytes.
    for (int shift = 0; ; shift += 7) { int b = readByte(); value |= (b & 0x7F) << shift; if ((b & 0x80) == 0) return value; }
  }

  public void writeLong(long value) { for (int i = 56; i >= 0; i -= 8) writeByte((int) (value >>> i)); }
  public long readLong() { long value = 0; for (int i = 0; i < 8; i++) value = value << 8 | readByte() & 0xFF; return value; }
  public void writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); }
  public UUID readUUID() { return new UUID(readLong(), readLong()); }

  /**
   * No length limit is checked here, while Minecraft's writeUtf and readUtf reject strings over
   * 32767 characters.
   */
  public void writeUtf(String s) {
    byte[] utf = s.getBytes(StandardCharsets.UTF_8);
    writeVarInt(utf.length);
    for (byte b : utf) writeByte(b);
  }

  public String readUtf() {
    byte[] utf = new byte[readVarInt()];
    for (int i = 0; i < utf.length; i++) utf[i] = (byte) readByte();
    return new String(utf, StandardCharsets.UTF_8);
  }

  public void writeBoolean(boolean b) { writeByte(b ? 1 : 0); }
  public boolean readBoolean() { return readByte() != 0; }
}
