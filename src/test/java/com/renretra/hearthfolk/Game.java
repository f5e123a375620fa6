package com.renretra.hearthfolk;

import java.io.*;
import java.nio.file.*;
import java.util.Optional;

import net.minecraft.client.Minecraft;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

/** The game for one test: the mod loaded once per test JVM through its start, and a new server with a player. */
class Game {
    static final Path DIR;

    static {
        try {
            DIR = Files.createTempDirectory("hearthfolk");
            FMLPaths.loadAbsolutePaths(DIR);
            ModLoader.load(HearthfolkMod.class, Dist.CLIENT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer player;
    final Minecraft client;

    Game() {
        try {
            server = new MinecraftServer(Files.createTempDirectory(DIR, "world"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Hearthfolk.config = new Hearthfolk.Config();
        level = server.overworld();
        player = new ServerPlayer(server, level);
        client = new Minecraft(player, 876, 500);
    }

    /** An adult villager of that job and level at (x, 0, z). */
    Villager villager(ResourceKey<VillagerProfession> job, int rank, double x, double z) {
        Villager v = new Villager(level);
        v.setVillagerData(v.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(job)).withLevel(rank));
        v.snapTo(x, 0, z);
        level.addFreshEntity(v);
        return v;
    }

    /** A ledger at pos, opened by the player with an empty hand; the client's menu. */
    Hearthfolk.Menu ledger(BlockPos pos) {
        level.setBlock(pos, Hearthfolk.LEDGER.defaultBlockState(), 3);
        hold(ItemStack.EMPTY);
        useBlock(pos);
        return (Hearthfolk.Menu) client.player.containerMenu;
    }

    /** A click on the ledger screen's line, as the client sends it. */
    void click(int mode, int index) {
        Hearthfolk.Menu menu = (Hearthfolk.Menu) client.player.containerMenu;
        client.gameMode.handleInventoryButtonClick(menu.containerId, menu.button(mode, index));
    }

    /** Gives the villager this one trade. */
    static MerchantOffer trade(Villager v, ItemStack costA, ItemStack costB, ItemStack result, int maxUses) {
        MerchantOffer offer = new MerchantOffer(new ItemCost(costA.getItem(), costA.getCount()),
                costB.isEmpty() ? Optional.empty() : Optional.of(new ItemCost(costB.getItem(), costB.getCount())), result, maxUses, 2, 0.05f);
        MerchantOffers offers = new MerchantOffers();
        offers.add(offer);
        v.setOffers(offers);
        return offer;
    }

    /** A journeyman farmer at (x, 0, 0) selling the result for 2 wheat, 12 times, of which uses are used. */
    Villager seller(double x, Item result, int uses) {
        Villager v = villager(VillagerProfession.FARMER, 2, x, 0);
        MerchantOffer offer = trade(v, new ItemStack(Items.WHEAT, 2), ItemStack.EMPTY, new ItemStack(result), 12);
        for (int i = 0; i < uses; i++) offer.increaseUses();
        return v;
    }

    Villager farmer(double x) {
        return villager(VillagerProfession.FARMER, 1, x, 0);
    }

    static int count(Container container, Item item) {
        int n = 0;
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).is(item)) n += container.getItem(i).getCount();
        return n;
    }

    /** The player's main hand holds the stack. */
    ItemStack hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    InteractionResult useBlock(BlockPos pos) {
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    String lastMessage() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }
}
