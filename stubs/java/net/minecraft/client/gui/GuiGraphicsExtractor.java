// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** Records what a screen draws: text with its place and colour, and the tooltip; pictures are not kept. */
public class GuiGraphicsExtractor {
  public record Text(String text, int x, int y, int color) { }
  public final List<Text> texts = new ArrayList<>();
  public List<String> tooltip = List.of();
  /**
   * This stub ignores the font and the shadow flag and records only the string, its place and its
   * colour, whereas the game draws the glyphs.
   */
  public void text(Font font, String text, int x, int y, int color, boolean shadow) { texts.add(new Text(text, x, y, color)); }
  public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
  public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color, true); }
  public void blit(String pipeline, Identifier texture, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight) { }
  public void item(ItemStack stack, int x, int y) { }
  public void itemDecorations(Font font, ItemStack stack, int x, int y) { }
  /**
   * Only the hover name is kept in this stub; the game shows the item's whole tooltip, which can
   * add lines under the name, such as enchantments.
   */
  public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) { tooltip = List.of(stack.getHoverName().getString()); }
  public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) { tooltip = lines.stream().map(Component::getString).toList(); }
}
