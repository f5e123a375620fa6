// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends Mob {
  protected AbstractVillager(Level level) { super(level); }
  @Override public boolean canBeLeashed() { return false; }
}
