// Minecraft stand-in, not the real thing.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
  private final String text;
  private final boolean translate;
  private final List<Component> siblings = new ArrayList<>();
  private Component(String text, boolean translate) { this.text = text; this.translate = translate; }
  public static Component literal(String text) { return new Component(text, false); }
  public static Component translatable(String key) { return new Component(key, true); }

  /** The colour is the client's to show. */
  public Component withStyle(ChatFormatting style) { return this; }

  public Component append(Component sibling) { siblings.add(sibling); return this; }
  public Component copy() { Component copy = new Component(text, translate); copy.siblings.addAll(siblings); return copy; }

  public String getString() {
    // Translations take no arguments here, and each call looks the key up in Language again.
    StringBuilder s = new StringBuilder(translate ? Language.get(text) : text);
    siblings.forEach(c -> s.append(c.getString()));
    return s.toString();
  }

  @Override public String toString() { return getString(); }
}
