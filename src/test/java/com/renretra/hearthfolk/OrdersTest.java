/*
 * Tests standing orders, which are deals marked from a ledger menu and then traded automatically
 * against a chest placed beside the ledger. Each test places a ledger at the shared position,
 * clicks its order button for the first menu row, then drives world ticks and checks offer uses
 * and chest contents. The orders are kept per ledger position. They are saved to a world file that
 * a fresh server reads back, and they are dropped once the ledger block is gone.
 */
package com.renretra.hearthfolk;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.LevelResource;
import org.junit.jupiter.api.Test;

class OrdersTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with its own
     * Game.
     */
    private final Game game = new Game();
    private final BlockPos at = new BlockPos(2, 0, 0);

    /**
     * The farmer stands at x, and the offer costs two wheat plus costB for one bread. The tests
     * use x 4 and x 9 to decide which farmer is nearer the ledger at x 2.
     */
    private MerchantOffer seller(double x, ItemStack costB) {
        return Game.trade(game.farmer(x), new ItemStack(Items.WHEAT, 2), costB, new ItemStack(Items.BREAD), 100);
    }

    /**
     * The chest goes one block east of the ledger at (3, 0, 0), and slot 0 holds the wheat.
     * chest(0) places the block with an empty slot, which only makes a chest present.
     */
    private ChestBlockEntity chest(int wheat) {
        game.level.setBlock(at.relative(Direction.EAST), Blocks.CHEST.defaultBlockState(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) game.level.getBlockEntity(at.relative(Direction.EAST));
        chest.setItem(0, new ItemStack(Items.WHEAT, wheat));
        return chest;
    }

    @Test
    void theOrderClickTogglesTheDealForThatLedgerAndTheWorldKeepsIt() throws Exception {
        MerchantOffer offer = seller(4, ItemStack.EMPTY);
        Hearthfolk.Menu menu = game.ledger(at);
        game.click(Hearthfolk.Menu.ORDER, 0);
        // No chest is present yet, so the message asks for one.
        assertEquals("Standing order, put a chest against the ledger for it: Bread", game.lastMessage());
        assertTrue(menu.state.lines().get(0).ordered());
        // Orders are looked up by ledger position, so the block above the ledger has none.
        assertFalse(Orders.has(game.level, at.above(), offer));
        // A new server reads the same world folder, which shows the order was written to disk.
        MinecraftServer restarted = new MinecraftServer(game.server.getWorldPath(LevelResource.ROOT));
        assertTrue(Orders.has(restarted.overworld(), at, offer));
        chest(0);
        // Now that a chest is present, the next two clicks turn the order off and then back on,
        // and neither message asks for a chest.
        game.click(Hearthfolk.Menu.ORDER, 0);
        assertEquals("Standing order ended: Bread", game.lastMessage());
        game.click(Hearthfolk.Menu.ORDER, 0);
        assertEquals("Standing order: Bread", game.lastMessage());
        // The saved entry holds the result item id and its display name, separated by a bar.
        assertTrue(Files.readString(game.server.getWorldPath(LevelResource.ROOT).resolve("hearthfolk-orders.json")).contains("minecraft:bread|Bread"));
    }

    @Test
    void everyHundredTicksTheNearestVillagersTradeTheOrdersWithTheChestsUpToSixteenADeal() {
        MerchantOffer near = seller(4, ItemStack.EMPTY), far = seller(9, ItemStack.EMPTY);
        game.ledger(at);
        game.click(Hearthfolk.Menu.ORDER, 0);
        ChestBlockEntity chest = chest(40);
        // Nothing runs during the first 99 ticks; the run happens on the hundredth.
        game.ticks(99);
        assertEquals(0, near.getUses());
        game.ticks(1);
        // The chest holds 40 wheat, which pays for 20 trades at two wheat each. The nearer farmer
        // reaches the cap of 16, the farther one takes the remaining 4, and the chest ends with 0
        // wheat and 20 bread.
        assertEquals(List.of(16, 4, 0, 20), List.of(near.getUses(), far.getUses(), Game.count(chest, Items.WHEAT), Game.count(chest, Items.BREAD)));
        // Trades made through orders drop no experience orbs near the player.
        assertTrue(game.level.getEntitiesOfClass(ExperienceOrb.class, game.player.getBoundingBox().inflate(20)).isEmpty());
    }

    @Test
    void aDealAskingTheSameItemTwiceTradesOnlyWhenTheChestsHoldBoth() {
        // Each trade needs 2 wheat from costA plus 5 from costB, so 7 in total.
        MerchantOffer offer = seller(4, new ItemStack(Items.WHEAT, 5));
        game.ledger(at);
        game.click(Hearthfolk.Menu.ORDER, 0);
        // The chest's 6 wheat falls one short, so the first run trades nothing.
        ChestBlockEntity chest = chest(6);
        game.ticks(100);
        assertEquals(0, offer.getUses());
        // The added wheat goes in another slot, which shows that wheat is counted across slots: 6
        // plus 1 makes one trade and leaves 0.
        chest.setItem(1, new ItemStack(Items.WHEAT, 1));
        game.ticks(100);
        assertEquals(List.of(1, 0), List.of(offer.getUses(), Game.count(chest, Items.WHEAT)));
    }

    @Test
    void aLedgerThatIsGoneLosesItsOrdersAndWithOrdersOffNothingRuns() {
        MerchantOffer offer = seller(4, ItemStack.EMPTY);
        game.ledger(at);
        game.click(Hearthfolk.Menu.ORDER, 0);
        chest(40);
        Hearthfolk.config.standingOrders = false;
        // With the option off, clicking refuses, and the order placed earlier does not run either.
        game.click(Hearthfolk.Menu.ORDER, 0);
        assertEquals("Standing orders are turned off here", game.lastMessage());
        game.ticks(100);
        assertEquals(0, offer.getUses());
        Hearthfolk.config.standingOrders = true;
        // Removing the ledger deletes its orders at the next run, and putting the block back does
        // not restore them.
        game.level.setBlock(at, Blocks.AIR.defaultBlockState(), 3);
        game.ticks(100);
        assertFalse(Orders.has(game.level, at, offer));
        game.level.setBlock(at, Hearthfolk.LEDGER.defaultBlockState(), 3);
        game.ticks(100);
        assertEquals(0, offer.getUses());
    }
}
