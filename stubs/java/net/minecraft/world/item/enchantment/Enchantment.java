// Minecraft stand-in, not the real thing.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
  private static final String[] LEVELS = {"", "I", "II", "III", "IV", "V"};

  public static Component getFullname(Holder<Enchantment> enchantment, int level) {
    Component name = enchantment.value().description().copy();
    // Plain text here, without Minecraft's gray or red name styling.
    return level == 1 && enchantment.value().maxLevel() == 1 ? name
        : name.append(Component.literal(" " + (level < LEVELS.length ? LEVELS[level] : String.valueOf(level))));
  }
}
