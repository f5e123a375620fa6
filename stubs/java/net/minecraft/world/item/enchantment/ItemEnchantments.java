// Minecraft stand-in, not the real thing.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.*;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.*;

public record ItemEnchantments(Object2IntMap<Holder<Enchantment>> levels) {
  public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
  public static final StreamCodec<RegistryFriendlyByteBuf, ItemEnchantments> STREAM_CODEC = StreamCodec.of((buf, e) -> {
    buf.writeVarInt(e.levels.size());
    for (Object2IntMap.Entry<Holder<Enchantment>> entry : e.entrySet()) {
      // Writes ids as strings; Minecraft's codec sends registry ids.
      buf.writeUtf(entry.getKey().key().identifier().namespace());
      buf.writeUtf(entry.getKey().key().identifier().path());
      buf.writeVarInt(entry.getIntValue());
    }
  }, buf -> {
    Mutable m = new Mutable(EMPTY);
    for (int n = buf.readVarInt(); n > 0; n--) {
      m.set(BuiltInRegistries.ENCHANTMENT.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT,
          Identifier.fromNamespaceAndPath(buf.readUtf(), buf.readUtf()))), buf.readVarInt());
    }
    return m.toImmutable();
  });
  public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return levels.object2IntEntrySet(); }

  public static class Mutable {
    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;
    public Mutable(ItemEnchantments from) { levels = new Object2IntLinkedOpenHashMap<>(from.levels); }
    /**
     * Keeps any level; Minecraft removes levels of 0 or less and caps others at 255.
     */
    public void set(Holder<Enchantment> enchantment, int level) { levels.put(enchantment, level); }
    public ItemEnchantments toImmutable() { return new ItemEnchantments(levels); }
  }
}
