// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
  private final ItemStack item;
  /**
   * Unlike Minecraft, sets no random starting motion.
   */
  public ItemEntity(Level level, double x, double y, double z, ItemStack item) { super(level); snapTo(x, y, z); this.item = item; }
  public ItemStack getItem() { return item; }
}
