/*
 * Client screen that lists the menu state's trade lines, filters them by a lowercased search
 * query, puts starred trades first, draws five rows at a time with a draggable scrollbar, and
 * turns row clicks into container button clicks. view() caches the filtered list of line indices,
 * keyed on the state object and the query, and drawing, tooltips and input all read it. So top and
 * hovered() count positions in that view, and view.get maps each one back to a state.lines()
 * index. Favorites are a static set, loaded once from a config file and rewritten on each toggle.
 */
package com.renretra.hearthfolk.client;

import com.renretra.hearthfolk.Hearthfolk;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.renretra.hearthfolk.port.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * The trade ledger: every trade for sale by villagers within reach, with
 * a live search line and a star-pinnable favorites list.
 *
 * <p>Click trades once from the chosen villager, shift-click to repeat
 * until broke, right-click makes that villager glow, ctrl-click toggles
 * a star (stored in the game's config directory).
 * Middle-click starts or ends a standing order for the ledger.
 */
public final class LedgerScreen extends AbstractContainerScreen<Hearthfolk.Menu> {
  /**
   * One sheet, drawn at 256x512, holds the background, three row variants (v 225, 247, 269) and
   * two thumb variants at u 238.
   */
  private static final Identifier TEXTURE =
      Identifier.fromNamespaceAndPath("hearthfolk", "textures/gui/trade_ledger.png");

  /**
   * The list box is 206 by 110 px (5 rows of 22), measured from the GUI corner; hovered()
   * hit-tests against it.
   */
  private static final int LIST_X = 8;
  private static final int LIST_Y = 18;
  private static final int ROW_W = 206;
  private static final int ROW_H = 22;

  /** Rows are 22 px tall; five fit between the header frame and inventory. */
  private static final int VISIBLE = 5;

  // Scrollbar geometry, relative to the GUI.
  private static final int BAR_X = 218;
  /**
   * BAR_H equals VISIBLE * ROW_H, so the bar spans the list and the thumb travels 95 px.
   */
  private static final int BAR_H = 110;
  private static final int THUMB_H = 15;

  // Row layout, relative to the list.
  private static final int COST_A = 3;
  /**
   * Item slots are 16 px wide at these x offsets; the tooltip hit test relies on that width.
   */
  private static final int COST_B = 21;
  private static final int RESULT = 52;
  private static final int WORDS = 72;

  // GUI text palette.
  private static final int TITLE = -793916;
  private static final int LABEL = -2968436;
  private static final int INK = -12899820;
  private static final int FADED = -8756156;
  private static final int RED = -5754338;

  /**
   * Indexed directly by l.rank(), so ranks 1 to 5 map to names and 0 to nothing.
   */
  private static final String[] RANKS = {
    "", "Novice", "Apprentice", "Journeyman", "Expert", "Master"
  };

  /**
   * Null until the first init(), which is why init() guards the old value.
   */
  private EditBox search;
  /**
   * View position of the first drawn row, kept within 0..maxTop().
   */
  private int top;
  private boolean dragging;

  /**
   * Cache keys for view: the state is compared by reference, the query by equals.
   */
  private Hearthfolk.State viewOf;
  private String viewQuery = "";
  private List<Integer> view = List.of();

  public LedgerScreen(Hearthfolk.Menu menu, Inventory inventory, Component title) {
    super(menu, inventory, title, 238, 225);
  }

  @Override
  protected void init() {
    super.init();
    // Keep the query across resizes.
    String old = search == null ? "" : search.getValue();
    search = new EditBox(font, leftPos + 121, topPos + 6, 96, 9, Component.literal("Search"));
    search.setBordered(false);
    search.setMaxLength(40);
    search.setTextColor(TITLE);
    search.setHint(Component.literal("Search...").withStyle(ChatFormatting.DARK_GRAY));
    search.setValue(old);
    addRenderableWidget(search);
  }

  /**
   * Stored enchantments win: the loop returns on its first entry, so an enchanted book is named by
   * its first enchantment and level rather than by the item.
   */
  private static String name(ItemStack result) {
    ItemEnchantments stored =
        result.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
    for (Object2IntMap.Entry<Holder<Enchantment>> e : stored.entrySet()) {
      return Enchantment.getFullname(e.getKey(), e.getIntValue()).getString();
    }
    return result.getHoverName().getString();
  }

  /**
   * Matching line indices, favorites first, recomputed only when the
   * live state or the query moves — never per frame.
   */
  private List<Integer> view() {
    // Only a new State object or a new query rebuilds the list, so a state changed in place would
    // show the old filter.
    Hearthfolk.State state = menu.state;
    String query = search.getValue().toLowerCase(Locale.ROOT).strip();
    if (state != viewOf || !query.equals(viewQuery)) {
      List<Integer> out = new ArrayList<>();
      for (int i = 0; i < state.lines().size(); i++) {
        Hearthfolk.Line l = state.lines().get(i);
        // The query is matched against result name, villager name and payment item name together,
        // so typing a payment item's name finds every trade paid with it.
        String haystack =
            name(l.result()) + " " + l.who() + " " + l.costA().getHoverName().getString();
        if (query.isEmpty() || haystack.toLowerCase(Locale.ROOT).contains(query)) {
          out.add(i);
        }
      }
      out.sort(Comparator.comparing(i -> !starred(state.lines().get(i))));
      // A state refresh keeps the scroll position; only a changed query jumps back to the top.
      if (!query.equals(viewQuery)) {
        top = 0;
      }
      view = out;
      viewOf = state;
      viewQuery = query;
    }
    return view;
  }

  private int maxTop() {
    // With 12 matches this gives 7; with 5 or fewer it gives 0.
    return Math.max(0, view().size() - VISIBLE);
  }

  /**
   * Returns a view position, not a line index, or -1 outside the list box or below the last entry.
   */
  private int hovered(double mouseX, double mouseY) {
    double x = mouseX - leftPos - LIST_X;
    double y = mouseY - topPos - LIST_Y;
    if (x < 0 || x >= ROW_W || y < 0 || y >= VISIBLE * ROW_H) {
      return -1;
    }
    // y is non-negative here, so the cast floors: with top 3 and y 50, row 3 + 2 = 5.
    int i = top + (int) (y / ROW_H);
    return i < view().size() ? i : -1;
  }

  /** Items of the cost's kind in the player's inventory. */
  private int owned(ItemStack cost) {
    Inventory inv = minecraft.player.getInventory();
    int n = 0;
    // Sums counts over every slot holding the cost's item kind, so split stacks add up.
    for (int i = 0; i < inv.getContainerSize(); i++) {
      if (ItemStack.isSameItem(inv.getItem(i), cost)) {
        n += inv.getItem(i).getCount();
      }
    }
    return n;
  }

  private boolean canPay(Hearthfolk.Line l) {
    // An empty second cost means a single-cost trade and always passes.
    return owned(l.costA()) >= l.costA().getCount()
        && (l.costB().isEmpty() || owned(l.costB()) >= l.costB().getCount());
  }

  /**
   * Favorites: one persisted string per line, keyed by the cost item
   * plus the trade's display name.
   */
  private static final Path FAVORITES =
      FabricLoader.getInstance().getConfigDir().resolve("hearthfolk-favorites.txt");

  /**
   * Shared by all ledger screens for the session; null until favorites() first runs.
   */
  private static Set<String> favorites;

  /** Set when the favorites file could not be read: toggles then leave it as it is. */
  private static boolean unreadable;

  private static Set<String> favorites() {
    if (favorites == null) {
      // Insertion order is kept, so rewrites keep the file's order; repeated lines collapse into
      // one key.
      favorites = new LinkedHashSet<>();
      try {
        if (Files.exists(FAVORITES)) {
          favorites.addAll(Files.readAllLines(FAVORITES));
        }
      } catch (IOException e) {
        // Unreadable favorites show as none, and the file is kept.
        unreadable = true;
      }
    }
    return favorites;
  }

  private static String favKey(Hearthfolk.Line l) {
    // Cost item id, then ">" and the result's display name: trades with the same payment item and
    // result name share one star whatever villager offers them.
    return BuiltInRegistries.ITEM.getKey(l.costA().getItem()) + ">" + name(l.result());
  }

  private static boolean starred(Hearthfolk.Line l) {
    return favorites().contains(favKey(l));
  }

  private static void toggle(Hearthfolk.Line l) {
    // remove() returns false when the key was absent, so one call flips the star either way.
    if (!favorites().remove(favKey(l))) {
      favorites().add(favKey(l));
    }
    try {
      // The whole set is rewritten on each toggle, unless the file could not be read.
      if (!unreadable) {
        // Each key is written as one line, matching how favorites() reads them back.
        Files.write(FAVORITES, favorites());
      }
    } catch (IOException ignored) {
      // Next toggles retry; a failed save loses nothing in memory.
    }
  }

  /** Draws a stack with its decorations; empty stacks draw nothing. */
  private static void item(
      GuiGraphicsExtractor g, Font font, ItemStack stack, int x, int y) {
    if (stack.isEmpty()) {
      return;
    }
    g.item(stack, x, y);
    g.itemDecorations(font, stack, x, y);
  }

  @Override
  public void extractBackground(
      GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
    super.extractBackground(g, mouseX, mouseY, partialTick);
    // The background draws in screen coordinates, offset by leftPos and topPos.
    g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 512);

    List<Integer> view = view();
    // The view may have shrunk since the last scroll, so top is clamped before any row is drawn;
    // labels draw later and see the clamped value.
    top = Math.max(0, Math.min(top, maxTop()));
    // No row highlights while the scrollbar is being dragged.
    int hot = dragging ? -1 : hovered(mouseX, mouseY);
    for (int i = top; i < Math.min(view.size(), top + VISIBLE); i++) {
      Hearthfolk.Line l = menu.state.lines().get(view.get(i));
      int x = leftPos + LIST_X;
      int y = topPos + LIST_Y + (i - top) * ROW_H;
      g.blit(
          RenderPipelines.GUI_TEXTURED,
          TEXTURE,
          x,
          y,
          0,
          l.soldOut() || !canPay(l) ? 269 : i == hot ? 247 : 225,
          ROW_W,
          ROW_H,
          256,
          512);
      item(g, font, l.costA(), x + COST_A, y + 3);
      item(g, font, l.costB(), x + COST_B, y + 3);
      item(g, font, l.result(), x + RESULT, y + 3);
    }

    // Integer scaling, e.g. top 3 of maxTop 7 gives 95 * 3 / 7 = 40 px; a zero maxTop gives 0
    // without dividing.
    int thumb = maxTop() == 0 ? 0 : (BAR_H - THUMB_H) * top / maxTop();
    // The variant at v 15 is drawn when there is nothing to scroll.
    g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + BAR_X, topPos + LIST_Y + thumb, 238, maxTop() == 0 ? 15 : 0, 12, THUMB_H, 256, 512);
  }

  @Override
  protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
    // Labels use GUI-relative coordinates, unlike the background.
    g.text(font, title, 8, 6, TITLE, false);
    g.text(font, playerInventoryTitle, 38, imageHeight - 94, LABEL, false);

    List<Integer> view = view();
    if (view.isEmpty()) {
      // Tells an empty state apart from a query that filtered everything out.
      boolean none = menu.state.lines().isEmpty();
      g.centeredText(font, none ? "No trading villagers nearby" : "Nothing matches", LIST_X + ROW_W / 2, 62, TITLE);
      if (none) {
        g.centeredText(font, "The ledger reaches " + menu.state.range() + " blocks.", LIST_X + ROW_W / 2, 74, LABEL);
      }
    }

    for (int i = top; i < Math.min(view.size(), top + VISIBLE); i++) {
      Hearthfolk.Line l = menu.state.lines().get(view.get(i));
      int y = LIST_Y + (i - top) * ROW_H;
      boolean off = l.soldOut() || !canPay(l);
      String note = l.soldOut() ? "Sold out" : l.distance() + " m";
      // Notes are right-aligned to x 209.
      int noteX = 209 - font.width(note);
      int nameX = LIST_X + WORDS;

      // The star and order markers each push the name right by the glyph plus a space.
      if (starred(l)) {
        g.text(font, "★", nameX, y + 3, -2581986, false);
        nameX += font.width("★ ");
      }
      if (l.ordered()) {
        g.text(font, "⟳", nameX, y + 3, INK, false);
        nameX += font.width("⟳ ");
      }
      // The name is cut to leave a 4 px gap before the note.
      g.text(font, font.plainSubstrByWidth(name(l.result()), noteX - nameX - 4), nameX, y + 3, off ? FADED : INK, false);

      // Sold-out rows show no stock count; the empty string has zero width.
      String stock = l.soldOut() ? "" : "x" + l.stock();
      int stockX = 209 - font.width(stock);
      // rank must be 0 to 5; 0 shows no rank word.
      g.text(font, font.plainSubstrByWidth(l.who() + ", " + RANKS[l.rank()], stockX - LIST_X - WORDS - 4), LIST_X + WORDS, y + 12, FADED, false);
      g.text(font, stock, stockX, y + 12, FADED, false);
      g.text(font, note, noteX, y + 3, l.soldOut() ? RED : FADED, false);
    }
  }

  @Override
  protected void extractTooltip(GuiGraphicsExtractor g, int mouseX, int mouseY) {
    super.extractTooltip(g, mouseX, mouseY);
    int hot = hovered(mouseX, mouseY);
    // No tooltip while the cursor carries a stack.
    if (hot < 0 || !menu.getCarried().isEmpty()) {
      return;
    }
    Hearthfolk.Line l = menu.state.lines().get(view().get(hot));
    int x = mouseX - leftPos - LIST_X;
    // Chooses the stack by the 16-px column under the cursor, e.g. x 25 falls in 21..36 and picks
    // the second cost.
    ItemStack over =
        x >= COST_A && x < COST_A + 16
            ? l.costA()
            : x >= COST_B && x < COST_B + 16
                ? l.costB()
                : x >= RESULT && x < RESULT + 16 ? l.result() : ItemStack.EMPTY;
    if (!over.isEmpty()) {
      g.setTooltipForNextFrame(font, over, mouseX, mouseY);
      return;
    }
    // Anywhere else on the row, the help lines follow the line's current order and star state.
    g.setComponentTooltipForNextFrame(
        font,
        List.of(
            Component.literal("Click to trade from here"),
            Component.literal("Shift-click to trade as often as you can").withStyle(ChatFormatting.GRAY),
            Component.literal("Right-click to make the villager glow").withStyle(ChatFormatting.GRAY),
            Component.literal(l.ordered() ? "Middle-click to end the standing order" : "Middle-click to make it a standing order").withStyle(ChatFormatting.GRAY),
            Component.literal(starred(l) ? "Ctrl-click to unstar" : "Ctrl-click to star: starred trades stay on top").withStyle(ChatFormatting.GRAY)),
        mouseX,
        mouseY);
  }

  private void dragTo(double mouseY) {
    // The thumb is centered under the cursor: a GUI-relative y of 73 gives t = 0.5, and with
    // maxTop 7 that rounds to top 4.
    double t = (mouseY - topPos - LIST_Y - THUMB_H / 2.0) / (BAR_H - THUMB_H);
    top = (int) Math.round(Math.max(0, Math.min(1, t)) * maxTop());
  }

  @Override
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    boolean left = event.button() == 0;
    boolean right = event.button() == 1;
    boolean middle = event.button() == 2;
    // Clicking outside the search box drops its focus.
    if (!search.isMouseOver(event.x(), event.y())) {
      // Clicking outside the search box drops its focus.
      search.setFocused(false);
      setFocused(null);
    }

    double x = event.x() - leftPos;
    double y = event.y() - topPos;
    // The bar only starts a drag when there is something to scroll.
    if (left && x >= BAR_X && x < BAR_X + 12 && y >= LIST_Y && y < LIST_Y + BAR_H && maxTop() > 0) {
      dragging = true;
      dragTo(event.y());
      return true;
    }

    int hot = hovered(event.x(), event.y());
    // Ctrl-left toggles the star, and clearing viewOf forces view() to re-sort on next use.
    if (hot >= 0 && left && event.hasControlDown()) {
      toggle(menu.state.lines().get(view().get(hot)));
      viewOf = null;
      return true;
    }
    if (hot >= 0 && (left || right || middle)) {
      // Middle sends ORDER, right FIND, shift-left TRADE_MANY, plain left TRADE; menu.button packs
      // the mode with the state line index, not the view position.
      int mode = middle ? Hearthfolk.Menu.ORDER : right ? Hearthfolk.Menu.FIND
          : event.hasShiftDown() ? Hearthfolk.Menu.TRADE_MANY : Hearthfolk.Menu.TRADE;
      minecraft.gameMode.handleInventoryButtonClick(menu.containerId, menu.button(mode, view().get(hot)));
      return true;
    }
    return super.mouseClicked(event, doubleClick);
  }

  @Override
  public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
    if (!dragging) {
      return super.mouseDragged(event, dx, dy);
    }
    dragTo(event.y());
    return true;
  }

  @Override
  public boolean mouseReleased(MouseButtonEvent event) {
    if (dragging) {
      dragging = false;
      return true;
    }
    // A release over a list row is reported as handled and not passed to the parent.
    return hovered(event.x(), event.y()) >= 0 || super.mouseReleased(event);
  }

  @Override
  public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
    // Each scroll event moves one row whatever its size, anywhere on the screen, and is clamped to
    // 0..maxTop().
    top = Math.max(0, Math.min(maxTop(), top - (int) Math.signum(scrollY)));
    return true;
  }

  @Override
  public boolean keyPressed(KeyEvent event) {
    // Escape closes the ledger even while the search box has focus.
    if (event.isEscape()) {
      // Escape closes the ledger even while the search box has focus.
      minecraft.player.closeContainer();
      return true;
    }
    // While the search box is focused and can take input, every key is treated as handled, so
    // typed letters never reach the parent screen's key handling.
    return search.isFocused() && (search.keyPressed(event) || search.canConsumeInput())
        || super.keyPressed(event);
  }
}
