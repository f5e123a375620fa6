package com.renretra.hearthfolk;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.client.Minecraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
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
