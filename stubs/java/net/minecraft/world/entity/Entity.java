// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
  private final Level level;
  private final UUID uuid = UUID.randomUUID();
  private final Random random = new Random();
  private final Set<String> tags = new HashSet<>();
  private double x, y, z;
  private float yRot;
  private boolean removed, shiftKeyDown;
  public int tickCount;
  protected Entity(Level level) { this.level = level; }
  public Level level() { return level; }
  public UUID getUUID() { return uuid; }
  public Random getRandom() { return random; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public void snapTo(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
  public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
  /**
   * The box here is a fixed 0.6 by 1.8 around the feet, whereas Minecraft sizes it from the
   * entity's dimensions.
   */
  public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

  public double distanceToSqr(double x, double y, double z) {
    double dx = this.x - x, dy = this.y - y, dz = this.z - z;
    return dx * dx + dy * dy + dz * dz;
  }

  public void setYRot(float yRot) { this.yRot = yRot; }
  public Direction getDirection() { return Direction.fromYRot(yRot); }
  public boolean isShiftKeyDown() { return shiftKeyDown; }
  public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

  /** The stand-in has no vehicles. */
  public boolean isPassenger() { return false; }
  public Set<String> entityTags() { return tags; }
  public boolean addTag(String tag) { return tags.add(tag); }
  public void discard() { removed = true; }
  public boolean isRemoved() { return removed; }
  public boolean isAlive() { return !removed; }
  /**
   * The class's simple name stands in for the name here; Minecraft builds it from the entity type
   * or a custom name.
   */
  public Component getDisplayName() { return Component.literal(getClass().getSimpleName()); }
  public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
