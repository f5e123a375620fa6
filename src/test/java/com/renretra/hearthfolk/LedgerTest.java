/*
 * Drives the trade ledger through a Game: registration and creative tabs, placing and turning the
 * block, opening it, the lines it lists and their resend, trading once or many times, refusals,
 * discounts, stale clicks and finding a villager. Clicks go through the client's game mode as ids
 * from Menu.button, and results are read from the client menu's state.
 */
package com.renretra.hearthfolk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.stats.Stats;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

class LedgerTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, player and default
     * config.
     */
    private final Game game = new Game();
    private final BlockPos at = new BlockPos(2, 0, 0);

    /**
     * Finds a line by its result's shown name, or -1; tests click by name because lines are sorted
     * by result, not by villager.
     */
    private int line(String result) {
        List<Hearthfolk.Line> lines = ((Hearthfolk.Menu) game.client.player.containerMenu).state.lines();
        for (int i = 0; i < lines.size(); i++) if (lines.get(i).result().getHoverName().getString().equals(result)) return i;
        return -1;
    }

    @Test
    void theLedgerContractAndMenuAreRegisteredAndPutInTheirCreativeTabs() {
        assertEquals("hearthfolk:trade_ledger", BuiltInRegistries.BLOCK.getKey(Hearthfolk.LEDGER).toString());
        assertEquals("hearthfolk:trade_ledger", BuiltInRegistries.ITEM.getKey(Hearthfolk.LEDGER_ITEM).toString());
        assertEquals("hearthfolk:trade_contract", BuiltInRegistries.ITEM.getKey(Hearthfolk.CONTRACT).toString());
        assertEquals("hearthfolk:trade_ledger", BuiltInRegistries.MENU.getKey(Hearthfolk.MENU).toString());
        List<ItemStack> blocks = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.FUNCTIONAL_BLOCKS).getDisplayItems();
        List<ItemStack> tools = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.TOOLS_AND_UTILITIES).getDisplayItems();
        // The ledger item follows the lectern, and the contract sits between name tag and lead.
        assertEquals(List.of(Items.LECTERN, Hearthfolk.LEDGER_ITEM), blocks.stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(Items.NAME_TAG, Hearthfolk.CONTRACT, Items.LEAD), tools.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void theLedgerIsPlacedFacingThePlayerAndTurnsAndMirrorsWithItsShape() {
        game.player.setYRot(0);
        ItemStack ledgers = game.hold(new ItemStack(Hearthfolk.LEDGER_ITEM, 2));
        // Using the top of the block below places the ledger at at, taking one of the two items.
        game.useBlock(at.relative(Direction.DOWN));
        BlockState north = game.level.getBlockState(at);
        assertEquals(Direction.NORTH, north.getValue(BlockStateProperties.HORIZONTAL_FACING));
        assertEquals(1, ledgers.getCount());
        BlockState east = north.rotate(Rotation.CLOCKWISE_90);
        assertEquals(Direction.EAST, east.getValue(BlockStateProperties.HORIZONTAL_FACING));
        // FRONT_BACK swaps east for west, while LEFT_RIGHT leaves an east-facing ledger as it is.
        assertEquals(Direction.WEST, east.mirror(Mirror.FRONT_BACK).getValue(BlockStateProperties.HORIZONTAL_FACING));
        assertEquals(Direction.EAST, east.mirror(Mirror.LEFT_RIGHT).getValue(BlockStateProperties.HORIZONTAL_FACING));
        // The shape follows the facing: its west edge is 1/16 in facing north and 2/16 facing
        // east.
        assertEquals(1 / 16.0, north.getShape(game.level, at).bounds().minX());
        assertEquals(2 / 16.0, east.getShape(game.level, at).bounds().minX());
    }

    @Test
    void theMainHandOpensTheLedgerWithItsLinesAtOnceAndTheOffHandPasses() {
        game.seller(4, Items.BREAD, 0);
        game.level.setBlock(at, Hearthfolk.LEDGER.defaultBlockState(), 3);
        assertEquals(InteractionResult.PASS, game.player.gameMode.useItemOn(game.player, game.level, ItemStack.EMPTY, InteractionHand.OFF_HAND, new BlockHitResult(at, Direction.UP)));
        assertNull(game.player.containerMenu);
        Hearthfolk.Menu menu = game.ledger(at);
        // rev 1 means the lines came with the opening, before any tick.
        assertEquals(1, menu.state.rev());
        assertEquals("Bread", menu.state.lines().get(0).result().getHoverName().getString());
    }

    @Test
    void linesAreEveryAdultTradeInRangeSortedByResultWithRankDistanceAndStock() {
        Villager apple = game.seller(12, Items.APPLE, 12);
        // The bread seller takes the apple seller's data at level 9, yet is listed at rank 5.
        game.seller(5, Items.BREAD, 3).setVillagerData(apple.getVillagerData().withLevel(9));
        game.seller(6, Items.BEETROOT, 0).setBaby(true);
        game.seller(60, Items.CARROT, 0);
        // The baby and the carrot seller at x 60, past the default ledgerRange of 48, are left
        // out.
        List<Hearthfolk.Line> lines = game.ledger(at).state.lines();
        // Apple sorts before Bread though farther: 10 blocks from the ledger at x 2, against 3.
        assertEquals(List.of("Apple", "Bread"), lines.stream().map(l -> l.result().getHoverName().getString()).toList());
        assertEquals(List.of(2, 5), lines.stream().map(Hearthfolk.Line::rank).toList());
        assertEquals(List.of(10, 3), lines.stream().map(Hearthfolk.Line::distance).toList());
        // Stock is maxUses less uses: 12 - 12 = 0, so apple is sold out, and 12 - 3 = 9.
        assertEquals(List.of(0, 9), lines.stream().map(Hearthfolk.Line::stock).toList());
        assertTrue(lines.get(0).soldOut());
    }

    @Test
    void anOpenLedgerResendsItsLinesEveryTwentyTicksOnlyWhenOneChanged() {
        Villager v = game.seller(4, Items.BREAD, 0);
        Hearthfolk.Menu menu = game.ledger(at);
        // A move alone leaves rev at 1 after 20 ticks.
        v.snapTo(9, 0, 3);
        game.ticks(20);
        assertEquals(1, menu.state.rev());
        v.getOffers().get(0).increaseUses();
        // The use made at tick 20 shows only at the next resend: 19 ticks leave rev 1, the 20th
        // makes it 2 with stock 12 - 1 = 11.
        game.ticks(19);
        assertEquals(1, menu.state.rev());
        game.ticks(1);
        assertEquals(2, menu.state.rev());
        assertEquals(11, menu.state.lines().get(0).stock());
    }

    @Test
    void aClickTradesOnceAndAShiftClickAsOftenAsThePlayerCanPay() {
        Villager v = game.seller(4, Items.BREAD, 0);
        game.ledger(at);
        game.player.getInventory().add(new ItemStack(Items.WHEAT, 7));
        // With 7 wheat at 2 each, one trade leaves 1 bread, 5 wheat and 1 use.
        game.click(Hearthfolk.Menu.TRADE, 0);
        assertEquals(List.of(1, 5, 1), List.of(Game.count(game.player.getInventory(), Items.BREAD), Game.count(game.player.getInventory(), Items.WHEAT), v.getOffers().get(0).getUses()));
        assertEquals(1, game.player.getStat(Stats.TRADED_WITH_VILLAGER));
        // The trade's experience orb appears at the player, not at the villager.
        assertEquals(game.player.getX(), game.level.getEntitiesOfClass(ExperienceOrb.class, v.getBoundingBox().inflate(9)).get(0).getX());
        // A shift-click spends 4 of the 5 wheat on two more trades: 3 bread, 1 wheat, 3 uses.
        game.click(Hearthfolk.Menu.TRADE_MANY, 0);
        assertEquals(List.of(3, 1, 3), List.of(Game.count(game.player.getInventory(), Items.BREAD), Game.count(game.player.getInventory(), Items.WHEAT), v.getOffers().get(0).getUses()));
        assertNull(v.getTradingPlayer());
    }

    @Test
    void aTradeIsRefusedWithItsReason() {
        Villager far = game.seller(4, Items.APPLE, 0), changed = game.seller(5, Items.BEETROOT, 0), busy = game.seller(6, Items.BREAD, 0);
        Villager asleep = game.seller(7, Items.CARROT, 0);
        game.seller(8, Items.COOKIE, 12);
        // The lantern costs 4 + 4 paper; the player will hold only 6.
        Game.trade(game.farmer(9), new ItemStack(Items.PAPER, 4), new ItemStack(Items.PAPER, 4), new ItemStack(Items.LANTERN), 12);
        game.ledger(at);
        game.player.getInventory().add(new ItemStack(Items.PAPER, 6));
        // Each villager changes after the ledger listed it: one moved 98 blocks off, one given a
        // new trade, one busy, one asleep; the cookie was sold out from the start.
        far.snapTo(100, 0, 0);
        game.click(Hearthfolk.Menu.TRADE, line("Apple"));
        Game.trade(changed, new ItemStack(Items.WHEAT, 2), ItemStack.EMPTY, new ItemStack(Items.PAPER), 12);
        game.click(Hearthfolk.Menu.TRADE, line("Beetroot"));
        busy.setTradingPlayer(game.player);
        game.click(Hearthfolk.Menu.TRADE, line("Bread"));
        asleep.startSleeping(asleep.blockPosition());
        game.click(Hearthfolk.Menu.TRADE, line("Carrot"));
        game.click(Hearthfolk.Menu.TRADE, line("Cookie"));
        game.click(Hearthfolk.Menu.TRADE, line("Lantern"));
        // The six replies come in click order and are the only messages the player got.
        assertEquals(List.of("That villager is out of reach", "That trade is no longer offered", "That villager is busy with someone",
                "That villager is asleep", "Sold out until the villager restocks", "You cannot afford that"),
                game.player.messages.stream().map(c -> c.getString()).toList());
        // No refused trade takes payment: all 6 paper remain.
        assertEquals(6, Game.count(game.player.getInventory(), Items.PAPER));
    }

    @Test
    void aDiscountedTradeIsResentAtThePriceThePlayerPays() {
        Villager v = game.farmer(4);
        Game.trade(v, new ItemStack(Items.PAPER, 20), ItemStack.EMPTY, new ItemStack(Items.BREAD), 12);
        // Trading gossip of 40 lowers the player's price from 20 paper to 18.
        v.getGossips().add(game.player.getUUID(), net.minecraft.world.entity.ai.gossip.GossipType.TRADING, 40);
        Hearthfolk.Menu menu = game.ledger(at);
        game.player.getInventory().add(new ItemStack(Items.PAPER, 20));
        game.click(Hearthfolk.Menu.TRADE, 0);
        // The click paid 18 of 20 paper, and the resent line shows that price.
        assertEquals(2, Game.count(game.player.getInventory(), Items.PAPER));
        assertEquals(18, menu.state.lines().get(0).costA().getCount());
    }

    @Test
    void aClickAgainstLinesThePlayerNoLongerHoldsOnlyRefreshes() {
        Villager v = game.seller(4, Items.BREAD, 0);
        Hearthfolk.Menu menu = game.ledger(at);
        game.player.getInventory().add(new ItemStack(Items.WHEAT, 8));
        int old = menu.button(Hearthfolk.Menu.TRADE, 0);
        // Only one line exists, so index 1 trades nothing; each click just refreshes and raises
        // rev, to 9 after eight.
        for (int i = 0; i < 8; i++) game.click(Hearthfolk.Menu.TRADE, 1);
        // The id made against the first lines also only refreshes: rev 10, no use.
        game.client.gameMode.handleInventoryButtonClick(menu.containerId, old);
        assertEquals(0, v.getOffers().get(0).getUses());
        assertEquals(10, menu.state.rev());
    }

    @Test
    void findMakesTheVillagerGlowForThirtySecondsAndSaysWhere() {
        Villager v = game.seller(4, Items.BREAD, 0);
        game.ledger(at);
        game.click(Hearthfolk.Menu.FIND, 0);
        // 600 ticks is 30 seconds at 20 ticks a second.
        assertEquals(600, v.getEffect(MobEffects.GLOWING).getDuration());
        assertEquals("Glowing for 30 seconds: Farmer at 4, 0, 0", game.lastMessage());
    }
}
