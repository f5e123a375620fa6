// Minecraft stand-in, not the real thing.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;

public class Item {
  private final int maxStackSize;
  private final String descriptionId;

  public Item(Properties properties) {
    if (properties.id == null) throw new NullPointerException("Item id not set");
    maxStackSize = properties.maxStackSize;
    descriptionId = properties.prefix + "." + properties.id.identifier().namespace() + "." + properties.id.identifier().path();
  }

  public int getDefaultMaxStackSize() { return maxStackSize; }
  public String getDescriptionId() { return descriptionId; }
  public Component getName() { return Component.translatable(descriptionId); }
  public InteractionResult useOn(BlockPlaceContext context) { return InteractionResult.PASS; }

  public static class Properties {
    private int maxStackSize = 64;
    private ResourceKey<Item> id;
    private String prefix = "item";
    public Properties stacksTo(int max) { maxStackSize = max; return this; }
    public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
    public Properties useBlockDescriptionPrefix() { prefix = "block"; return this; }
  }
}
