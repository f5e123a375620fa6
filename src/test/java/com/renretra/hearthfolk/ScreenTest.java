/*
 * Tests the ledger screen on the client, plus a reroll button added to the merchant screen.
 * Drawing goes through a recording graphics object, so the checks compare the drawn strings, their
 * colours and the tooltip lines. Input is sent as mouse and key events at fixed screen
 * coordinates, where list rows are 22 pixels apart starting at y 166. Clicks pass from the screen
 * to the server-side menu and its villagers, and the tests check the result on those villagers.
 */
package com.renretra.hearthfolk;

import static org.junit.jupiter.api.Assertions.*;

import com.renretra.hearthfolk.client.LedgerScreen;
import com.renretra.hearthfolk.port.ServerPlayNetworking;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.MerchantOffers;
import org.junit.jupiter.api.Test;

class ScreenTest {
    /**
     * These are the colours the screen uses for row titles that cannot be bought and rows that
     * can.
     */
    private static final int FADED = -8756156, INK = -12899820;
    private final Game game = new Game();
    private final BlockPos at = new BlockPos(2, 0, 0);

    private void librarian(ItemStack result) {
        // The villager arguments are profession, level and position. A level 2 librarian at x 9
        // shows as Apprentice, 7 m from the ledger at x 2.
        Game.trade(game.villager(VillagerProfession.LIBRARIAN, 2, 9, 0), new ItemStack(Items.PAPER, 2), ItemStack.EMPTY, result, 12);
    }

    private LedgerScreen open() {
        game.ledger(at);
        return (LedgerScreen) game.client.screen;
    }

    /**
     * A new recorder is used for each call, so the result holds only one frame drawn with the
     * mouse at (x, y).
     */
    private static GuiGraphicsExtractor draw(LedgerScreen screen, int x, int y) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        screen.extractRenderState(g, x, y, 0);
        return g;
    }

    private static List<String> texts(LedgerScreen screen) {
        return draw(screen, 0, 0).texts.stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    /** A click on row r of the list (x 100 into it) with that button and modifiers. */
    private static MouseButtonEvent row(int r, int button, int modifiers) {
        // Buttons follow GLFW numbering: 0 is left, 1 is right and 2 is middle. In the modifiers,
        // 1 is shift and 2 is control. Row 1 is clicked at y 188.
        return new MouseButtonEvent(427, 166 + 22 * r, button, modifiers);
    }

    @Test
    void theClientStartOpensTheLedgerScreenAndAStateGoesOnlyToItsOwnMenu() {
        LedgerScreen screen = open();
        Hearthfolk.Menu menu = screen.getMenu();
        // A State whose container id is one off is ignored, so the revision stays at 1.
        ServerPlayNetworking.send(game.player, new Hearthfolk.State(menu.containerId + 1, 50, List.of(), 9));
        assertEquals(1, menu.state.rev());
        ServerPlayNetworking.send(game.player, new Hearthfolk.State(menu.containerId, 50, List.of(), 9));
        assertEquals(50, menu.state.rev());
        // An empty list draws the empty message, and the reach line takes the State's last value,
        // 9.
        assertEquals(List.of("Trade Ledger", "Inventory", "No trading villagers nearby", "The ledger reaches 9 blocks."), texts(screen));
    }

    @Test
    void rowsShowResultVillagerRankStockAndDistanceAndFadeWhatCannotBeBought() {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(BuiltInRegistries.ENCHANTMENT.getOrThrow(Enchantments.SHARPNESS), 3);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        game.seller(4, Items.BREAD, 0);
        game.seller(5, Items.APPLE, 12);
        librarian(book);
        LedgerScreen screen = open();
        // The wheat is added after the screen opens, and the Bread row still draws in INK, so the
        // colour is decided when the row is drawn.
        game.player.getInventory().add(new ItemStack(Items.WHEAT, 2));
        List<GuiGraphicsExtractor.Text> drawn = draw(screen, 0, 0).texts;
        // Each row draws four texts after the two headings: the result, the villager and rank, the
        // stock, and the distance. The Apple seller was given 12 as its third argument and shows
        // an empty stock and Sold out; the others show x12. Bread at x 4 is 2 m away.
        assertEquals(List.of("Trade Ledger", "Inventory", "Apple", "Farmer, Apprentice", "", "Sold out", "Bread", "Farmer, Apprentice", "x12", "2 m",
                "Sharpness III", "Librarian, Apprentice", "x12", "7 m"), drawn.stream().map(GuiGraphicsExtractor.Text::text).toList());
        // The row titles sit at indices 2, 6 and 10. Apple is sold out, and Sharpness costs paper
        // the player lacks, so both are faded.
        assertEquals(List.of(FADED, INK, FADED), List.of(drawn.get(2).color(), drawn.get(6).color(), drawn.get(10).color()));
    }

    @Test
    void theSearchFiltersByResultProfessionAndFirstCostAndSurvivesAResize() {
        game.seller(4, Items.BREAD, 0);
        librarian(new ItemStack(Items.EMERALD));
        LedgerScreen screen = open();
        // The first child of the screen is the search box.
        EditBox search = (EditBox) screen.children().get(0);
        // PAPER finds the librarian by its first cost, whatever the letter case. farm then finds
        // the farmer by profession.
        search.setValue("PAPER");
        assertEquals("Emerald", texts(screen).get(2));
        search.setValue("farm");
        assertEquals("Bread", texts(screen).get(2));
        // After a resize the widgets are rebuilt, and the search text is carried over.
        screen.resize(876, 500);
        assertEquals("farm", ((EditBox) screen.children().get(0)).getValue());
        ((EditBox) screen.children().get(0)).setValue("lantern");
        assertEquals("Nothing matches", texts(screen).get(2));
    }

    @Test
    void ctrlClickStarsARowThatThenComesFirstAndIsSaved() throws Exception {
        game.seller(4, Items.APPLE, 0);
        game.seller(5, Items.BREAD, 0);
        LedgerScreen screen = open();
        // Control-clicking row 1 stars Bread: a star text is drawn before it and it moves to the
        // top. The saved line holds the first cost's item id and the result name.
        screen.mouseClicked(row(1, 0, 2), false);
        assertEquals(List.of("★", "Bread"), texts(screen).subList(2, 4));
        assertTrue(Files.readAllLines(Game.DIR.resolve("config/hearthfolk-favorites.txt")).contains("minecraft:wheat>Bread"));
        // After starring, Bread is row 0, so this click unstars it and Apple returns to the top.
        screen.mouseClicked(row(0, 0, 2), false);
        assertEquals("Apple", texts(screen).get(2));
        byte[] unreadable = {'a', (byte) 0xff};
        Files.write(Game.DIR.resolve("config/hearthfolk-favorites.txt"), unreadable);
        java.lang.reflect.Field favorites = LedgerScreen.class.getDeclaredField("favorites");
        favorites.setAccessible(true);
        // Clearing the static cache makes the screen read the file again. The next two toggles
        // leave the bytes unchanged, so a file it could not read is not overwritten.
        favorites.set(null, null);
        screen.mouseClicked(row(0, 0, 2), false);
        screen.mouseClicked(row(0, 0, 2), false);
        assertArrayEquals(unreadable, Files.readAllBytes(Game.DIR.resolve("config/hearthfolk-favorites.txt")));
    }

    @Test
    void theListScrollsByWheelAndThumbShowsTooltipsAndEscapeCloses() {
        // Seven sellers stand at x 3, 4 and 5 in turn, with Bread at even i, giving four Bread
        // rows and three Apple rows.
        for (int i = 0; i < 7; i++) game.seller(3 + i % 3, i % 2 == 0 ? Items.BREAD : Items.APPLE, 0);
        LedgerScreen screen = open();
        screen.mouseScrolled(400, 200, 0, -3);
        assertEquals(3, texts(screen).stream().filter("Bread"::equals).count());
        // Pressing on the scroll thumb at x 542 and dragging it 140 pixels down moves the view to
        // a window holding all four Bread rows.
        screen.mouseClicked(new MouseButtonEvent(542, 160, 0, 0), false);
        screen.mouseDragged(new MouseButtonEvent(542, 300, 0, 0), 0, 140);
        screen.mouseReleased(new MouseButtonEvent(542, 300, 0, 0));
        assertEquals(4, texts(screen).stream().filter("Bread"::equals).count());
        // At x 338 the mouse is over the first row's cost icon and gets the item name. At x 427 it
        // is over the row body, whose fourth tooltip line is the order hint.
        assertEquals(List.of("Wheat"), draw(screen, 338, 166).tooltip);
        assertEquals("Middle-click to make it a standing order", draw(screen, 427, 166).tooltip.get(3));
        screen.children().get(0).setFocused(true);
        // Escape closes the screen even while the search box is focused, and it also closes the
        // server-side container.
        screen.keyPressed(new KeyEvent(KeyEvent.ESCAPE, 0, 0));
        assertNull(game.client.screen);
        assertNull(game.player.containerMenu);
    }

    @Test
    void clicksSendTheLinesServerIndexNotItsPlaceInTheView() {
        game.seller(4, Items.APPLE, 0);
        Villager bread = game.seller(5, Items.BREAD, 0);
        LedgerScreen screen = open();
        game.player.getInventory().add(new ItemStack(Items.WHEAT, 6));
        ((EditBox) screen.children().get(0)).setValue("bread");
        screen.mouseClicked(row(0, 0, 0), false);
        assertEquals(1, bread.getOffers().get(0).getUses());
        screen.mouseClicked(row(0, 0, 1), false);
        assertEquals(3, bread.getOffers().get(0).getUses());
        screen.mouseClicked(row(0, 1, 0), false);
        assertEquals(600, bread.getEffect(MobEffects.GLOWING).getDuration());
    }

    @Test
    void aMiddleClickMakesTheRowAStandingOrderAndMarksIt() {
        Villager v = game.seller(4, Items.BREAD, 0);
        LedgerScreen screen = open();
        // A middle click adds the order under the ledger's position and draws the order mark
        // before the title.
        screen.mouseClicked(row(0, 2, 0), false);
        assertTrue(Orders.has(game.level, at, v.getOffers().get(0)));
        assertEquals(List.of("⟳", "Bread"), texts(screen).subList(2, 4));
        assertEquals("Middle-click to end the standing order", draw(screen, 427, 166).tooltip.get(3));
    }

    @Test
    void theRerollButtonShowsWhileTheVillagerIsUntouchedAndRedrawsItsTrades() {
        Villager v = game.farmer(3);
        MerchantOffers before = v.getOffers();
        game.player.interactOn(v, InteractionHand.MAIN_HAND);
        MerchantScreen screen = (MerchantScreen) game.client.screen;
        // The reroll button is the merchant screen's first child, and it is only shown after a
        // client tick.
        Button reroll = (Button) screen.children().get(0);
        game.client.tick();
        assertTrue(reroll.visible);
        MouseButtonEvent click = new MouseButtonEvent(520, 150, 0, 0);
        screen.mouseClicked(click, false);
        MerchantOffers drawn = v.getOffers();
        assertNotSame(before, drawn);
        // The client menu gets the same redrawn offers object as the villager.
        assertSame(drawn, ((MerchantMenu) game.client.player.containerMenu).getOffers());
        drawn.get(0).increaseUses();
        game.client.tick();
        // Once an offer has been used, the next tick hides the button, and a click in the same
        // place changes nothing.
        assertFalse(reroll.visible);
        screen.mouseClicked(click, false);
        assertSame(drawn, v.getOffers());
    }
}
