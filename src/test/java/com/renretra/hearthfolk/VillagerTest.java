/*
 * Tests the villager features: describing a villager with a shift-click, feeding and gifting it,
 * luring it with an emerald block, reporting who claims beds and stations, bell rings, caps on
 * discounts, restock bonuses, contracts that redraw trades, and masters learning a new trade at
 * restock. Each test spawns villagers in a fresh Game, acts as the player through interactions,
 * block uses or ticks, and then checks villager state, offers or the last chat message. Some tests
 * change the shared Hearthfolk.config values to switch features.
 */
package com.renretra.hearthfolk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.BedPart;
import org.junit.jupiter.api.Test;

class VillagerTest {
    private final Game game = new Game();

    private static MerchantOffer oneTrade(Villager v) {
        // The offer asks 20 wheat for one emerald, which gives the discount test a base cost of
        // 20.
        return Game.trade(v, new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD), 12);
    }

    private InteractionResult shiftClick(Villager v, ItemStack hand) {
        game.player.setShiftKeyDown(true);
        game.hold(hand);
        // Shift has to be held before the interaction for the shift-click features to handle it.
        return game.player.interactOn(v, InteractionHand.MAIN_HAND);
    }

    @Test
    void shiftClickWithAnEmptyHandDescribesTheVillager() {
        Villager v = game.villager(VillagerProfession.FARMER, 2, 1, 0);
        oneTrade(v).increaseUses();
        v.setVillagerXp(20);
        v.setHealth(15.5f);
        assertEquals(InteractionResult.SUCCESS, shiftClick(v, ItemStack.EMPTY));
        // The xp reads 20 of 70 at level 2, and health 15.5 shows as 16.
        assertEquals("Farmer, level 2 (20/70 xp): 1 of 1 trades in stock, no bed, no workstation, hurt (16/20)", game.lastMessage());
        // Describing the villager opens no trade menu.
        assertNull(game.player.containerMenu);
    }

    @Test
    void foodHealsAHurtAdultOnlyAndUsesOneItem() {
        Villager hurt = game.farmer(1), baby = game.farmer(2);
        Villager well = game.farmer(3);
        hurt.setHealth(10);
        baby.setHealth(10);
        baby.setBaby(true);
        ItemStack bread = new ItemStack(Items.BREAD, 3);
        shiftClick(hurt, bread);
        // The hurt adult at 10 health rises to 16. The baby and the villager at full health are
        // skipped, so only one of the three breads is used.
        assertEquals(16, hurt.getHealth());
        shiftClick(baby, bread);
        shiftClick(well, bread);
        assertEquals(10, baby.getHealth());
        assertEquals(2, bread.getCount());
    }

    @Test
    void anEmeraldGiftRaisesTheGiversTradingGossip() {
        Villager v = game.farmer(1);
        ItemStack emeralds = new ItemStack(Items.EMERALD, 2);
        shiftClick(v, emeralds);
        // One emerald is taken from the two and adds 2 trading gossip for the giver.
        assertEquals(2, v.getGossips().getReputation(game.player.getUUID(), t -> t == GossipType.TRADING));
        assertEquals(1, emeralds.getCount());
    }

    @Test
    void anEmeraldBlockLuresAwakeVillagersInRangeEveryTenTicks() {
        Villager near = game.farmer(5), asleep = game.villager(VillagerProfession.FARMER, 1, 0, 5);
        Villager far = game.farmer(20);
        asleep.startSleeping(BlockPos.containing(0, 0, 5));
        game.hold(new ItemStack(Items.EMERALD_BLOCK));
        // Nothing happens for 9 ticks. On the tenth, the nearby awake villager gets walk and look
        // targets on the player, while the sleeper and the one 20 blocks away get neither.
        game.ticks(9);
        assertTrue(near.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty());
        game.ticks(1);
        assertSame(game.player, near.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow().target().entity());
        assertSame(game.player, near.getBrain().getMemory(MemoryModuleType.LOOK_TARGET).orElseThrow().entity());
        assertTrue(asleep.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty());
        assertTrue(far.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty());
    }

    @Test
    void shiftClickingABedOrWorkstationShowsWhoClaimsIt() {
        BlockPos foot = new BlockPos(2, 0, 2), head = foot.relative(Direction.NORTH);
        game.level.setBlock(foot, Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH), 3);
        game.level.setBlock(head, Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, Direction.NORTH).setValue(BedBlock.PART, BedPart.HEAD), 3);
        game.level.setBlock(new BlockPos(5, 0, 5), Blocks.LECTERN.defaultBlockState(), 3);
        game.level.setBlock(new BlockPos(6, 0, 6), Blocks.CHEST.defaultBlockState(), 3);
        Villager sleeper = game.farmer(1);
        // The claim is stored on the head block, yet clicking the foot still finds the sleeper,
        // who glows for 200 ticks.
        sleeper.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(Level.OVERWORLD, head));
        game.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, game.useBlock(foot));
        assertEquals("Sleeps here: Farmer", game.lastMessage());
        assertEquals(200, sleeper.getEffect(MobEffects.GLOWING).getDuration());
        game.useBlock(new BlockPos(5, 0, 5));
        assertEquals("Nobody works at this station yet", game.lastMessage());
        // A chest is neither a bed nor a workstation, so the click passes and adds no third
        // message.
        assertEquals(InteractionResult.PASS, game.useBlock(new BlockPos(6, 0, 6)));
        assertEquals(2, game.player.messages.size());
    }

    @Test
    void ringingABellMakesVillagersGlowAndCountsTheBedlessAndTheBellStillRings() {
        BlockPos bell = new BlockPos(0, 0, 3);
        game.level.setBlock(bell, Blocks.BELL.defaultBlockState(), 3);
        Villager homed = game.farmer(10), bedless = game.villager(VillagerProfession.LIBRARIAN, 1, 0, 20);
        Villager baby = game.villager(VillagerProfession.NONE, 1, 0, 21), far = game.villager(VillagerProfession.NONE, 1, 0, 40);
        baby.setBaby(true);
        homed.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(Level.OVERWORLD, bell));
        // The result is PASS, so the bell still rings normally.
        assertEquals(InteractionResult.PASS, game.useBlock(bell));
        // The homed, bedless and baby villagers hear the bell, and the one at z 40 does not. The
        // baby is not counted as bedless, so only one villager is without a bed.
        assertEquals("3 villagers hear the bell, 1 without a bed", game.lastMessage());
        assertEquals(200, bedless.getEffect(MobEffects.GLOWING).getDuration());
        assertNull(far.getEffect(MobEffects.GLOWING));
    }

    @Test
    void discountsAreCappedAtTheirShareOfTheBaseCostAndSurchargesStay() {
        Villager liked = game.farmer(1), disliked = game.farmer(2);
        MerchantOffer cheap = oneTrade(liked), dear = oneTrade(disliked);
        liked.getGossips().add(game.player.getUUID(), GossipType.TRADING, 200);
        disliked.getGossips().add(game.player.getUUID(), GossipType.TRADING, -100);
        game.player.interactOn(liked, InteractionHand.MAIN_HAND);
        // With 200 gossip the discount stops at 6 off the base of 20, so the cost is 14. Setting
        // the cap to 0 and running capDiscounts again removes the discount. The surcharge of 5
        // from negative gossip is left as it is.
        assertEquals(-6, cheap.getSpecialPriceDiff());
        assertEquals(14, cheap.getCostA().getCount());
        Hearthfolk.config.maxDiscountPercent = 0;
        Hearthfolk.capDiscounts(liked);
        assertEquals(0, cheap.getSpecialPriceDiff());
        game.player.closeContainer();
        game.player.interactOn(disliked, InteractionHand.MAIN_HAND);
        assertEquals(5, dear.getSpecialPriceDiff());
    }

    @Test
    void restockGivesExtraStockPerRankAboveNovice() {
        Villager journeyman = game.villager(VillagerProfession.FARMER, 3, 1, 0), novice = game.farmer(2);
        MerchantOffer bonus = oneTrade(journeyman), none = oneTrade(novice);
        bonus.increaseUses();
        none.increaseUses();
        journeyman.restock();
        novice.restock();
        // A journeyman is two ranks above novice. Its 12 stock grows to 18 remaining after
        // restock, 3 more per rank, while the novice just returns to 0 uses.
        assertEquals(18, bonus.getMaxUses() - bonus.getUses());
        assertEquals(0, none.getUses());
    }

    @Test
    void talkingToAVillagerDueToRestockRestocksItFirst() {
        Villager v = game.farmer(1);
        MerchantOffer offer = oneTrade(v);
        offer.increaseUses();
        // After 2401 ticks the villager is due to restock, and talking to it restocks before the
        // menu opens, which clears the use.
        game.ticks(2401);
        game.player.interactOn(v, InteractionHand.MAIN_HAND);
        assertEquals(0, offer.getUses());
    }

    @Test
    void aContractRedrawsTheTradesOfAnUntouchedVillager() {
        Villager v = game.farmer(1);
        MerchantOffers before = v.getOffers();
        ItemStack contracts = game.hold(new ItemStack(Hearthfolk.CONTRACT, 2));
        // A contract replaces the offers with a new pair, uses one contract, and opens no trade
        // menu.
        assertEquals(InteractionResult.SUCCESS, game.player.interactOn(v, InteractionHand.MAIN_HAND));
        assertNotSame(before, v.getOffers());
        assertEquals(2, v.getOffers().size());
        assertEquals(1, contracts.getCount());
        assertEquals("New trades drawn up for this villager", game.lastMessage());
        assertNull(game.player.containerMenu);
        game.player.instabuild = true;
        // With instabuild on, the second use leaves the contract count at 1.
        game.player.interactOn(v, InteractionHand.MAIN_HAND);
        assertEquals(1, contracts.getCount());
    }

    @Test
    void aContractIsRefusedAndKeptByChildrenTheJoblessTheBusyAndTheTradedWith() {
        Villager child = game.farmer(1), jobless = game.villager(VillagerProfession.NONE, 1, 2, 0);
        Villager nitwit = game.villager(VillagerProfession.NITWIT, 1, 3, 0), busy = game.farmer(4);
        Villager traded = game.farmer(5), levelled = game.villager(VillagerProfession.FARMER, 2, 6, 0);
        child.setBaby(true);
        busy.setTradingPlayer(game.player);
        traded.getOffers().get(0).increaseUses();
        ItemStack contract = game.hold(new ItemStack(Hearthfolk.CONTRACT));
        for (Villager v : List.of(child, jobless, nitwit, busy, traded, levelled)) game.player.interactOn(v, InteractionHand.MAIN_HAND);
        // Jobless villagers and nitwits get the same refusal. A level 2 villager with no used
        // offers is still treated as already traded with. No contract is used.
        assertEquals(List.of("Children do not sign contracts", "This villager has no trade", "This villager has no trade",
                "This villager is busy", "Someone has already traded with this villager", "Someone has already traded with this villager"),
                game.player.messages.stream().map(c -> c.getString()).toList());
        assertEquals(1, contract.getCount());
    }

    @Test
    void aMasterSomeoneTradedWithLearnsATradeItLackedAtRestockUpToMasterStudies() {
        // The stock bonus is set to 0 here.
        Hearthfolk.config.stockBonusPercentPerRank = 0;
        Villager master = game.villager(VillagerProfession.FARMER, 5, 1, 0);
        MerchantOffer known = oneTrade(master);
        known.increaseUses();
        // A master whose trade was used learns one trade at restock and records one study.
        master.restock();
        assertEquals(2, master.getOffers().size());
        assertTrue(game.lastMessage().startsWith("A master Farmer learned a new trade: "));
        assertEquals(1, Hearthfolk.studied(master));
        // This second restock follows no new use, and the list stays at two offers.
        master.restock();
        assertEquals(2, master.getOffers().size());
        Hearthfolk.config.masterStudies = 1;
        known.increaseUses();
        // With masterStudies at 1 and one study already recorded, a new use and restock add no
        // trade.
        master.restock();
        assertEquals(2, master.getOffers().size());
    }
}
