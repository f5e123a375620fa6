// Minecraft stand-in, not the real thing.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
  public static final ItemStack EMPTY = new ItemStack(null, 0);
  /** The count, then for a stack that is not empty the item id and the components. */
  public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, s) -> {
    buf.writeVarInt(s.isEmpty() ? 0 : s.count);
    if (s.isEmpty()) return;
    // The item goes as namespace and path strings and components by name here; Minecraft writes a
    // registry id and a component patch.
    Identifier id = BuiltInRegistries.ITEM.getKey(s.item);
    buf.writeUtf(id.namespace());
    buf.writeUtf(id.path());
    buf.writeVarInt(s.components.size());
    s.components.forEach((type, value) -> { buf.writeUtf(type.name()); encode(buf, type, value); });
  }, buf -> {
    int count = buf.readVarInt();
    if (count == 0) return EMPTY;
    ItemStack s = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(buf.readUtf(), buf.readUtf())), count);
    for (int n = buf.readVarInt(); n > 0; n--) {
      DataComponentType<?> type = DataComponents.byName(buf.readUtf());
      s.components.put(type, type.codec().decode(buf));
    }
    return s;
  });
  private final Item item;
  private int count;
  private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
  public ItemStack(Item item) { this(item, 1); }
  public ItemStack(Item item, int count) { this.item = item; this.count = count; }
  @SuppressWarnings("unchecked") private static <T> void encode(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) { type.codec().encode(buf, (T) value); }
  public boolean isEmpty() { return item == null || count <= 0; }
  public Item getItem() { return item; }
  public boolean is(Item other) { return !isEmpty() && item == other; }
  public int getCount() { return isEmpty() ? 0 : count; }
  public void setCount(int count) { if (this != EMPTY) this.count = count; }
  public void grow(int n) { setCount(count + n); }
  public void shrink(int n) { setCount(count - n); }
  public void consume(int n, LivingEntity entity) { if (entity == null || !entity.hasInfiniteMaterials()) shrink(n); }
  public ItemStack split(int n) { ItemStack taken = copyWithCount(Math.min(n, getCount())); shrink(taken.getCount()); return taken; }

  public ItemStack copyWithCount(int n) {
    if (isEmpty()) return EMPTY;
    ItemStack copy = new ItemStack(item, n);
    copy.components.putAll(components);
    return copy;
  }

  public ItemStack copy() { return copyWithCount(count); }
  public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }
  public Component getHoverName() { return isEmpty() ? Component.literal("Air") : item.getName(); }
  /**
   * Only components set on this stack count here; Minecraft also falls back to the item's default
   * components.
   */
  @SuppressWarnings("unchecked") public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
  public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
  public static boolean isSameItem(ItemStack a, ItemStack b) { return a.isEmpty() ? b.isEmpty() : b.is(a.item); }
  public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return isSameItem(a, b) && a.components.equals(b.components); }
  public static boolean matches(ItemStack a, ItemStack b) { return isSameItemSameComponents(a, b) && a.getCount() == b.getCount(); }
  @Override public String toString() { return getCount() + " " + getHoverName().getString(); }
}
