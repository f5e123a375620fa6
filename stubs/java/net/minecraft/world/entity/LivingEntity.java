// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
  private final Brain brain = new Brain();
  private final Map<String, MobEffectInstance> effects = new HashMap<>();
  private float health = 20;
  private BlockPos sleepingPos;
  protected LivingEntity(Level level) { super(level); }
  public float getHealth() { return health; }
  /**
   * Fixed at 20 here; Minecraft reads the max health attribute.
   */
  public float getMaxHealth() { return 20; }
  public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
  public void heal(float amount) { if (health > 0) setHealth(health + amount); }
  @Override public boolean isAlive() { return super.isAlive() && health > 0; }
  public boolean addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); return true; }
  public MobEffectInstance getEffect(String effect) { return effects.get(effect); }
  public Brain getBrain() { return brain; }
  public boolean isBaby() { return false; }
  public boolean isSleeping() { return sleepingPos != null; }
  public void startSleeping(BlockPos bed) { sleepingPos = bed; }
  /**
   * Always empty here; Minecraft reads the equipment slot for the hand.
   */
  public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
  public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
  public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
  public boolean hasInfiniteMaterials() { return false; }
}
