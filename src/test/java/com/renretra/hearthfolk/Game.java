package com.renretra.hearthfolk;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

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

    Game() {
        try {
            server = new MinecraftServer(Files.createTempDirectory(DIR, "world"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Hearthfolk.config = new Hearthfolk.Config();
        level = server.overworld();
        player = new ServerPlayer(server, level);
    }

    /** An adult villager of that job and level at (x, 0, z). */
    Villager villager(ResourceKey<VillagerProfession> job, int rank, double x, double z) {
        Villager v = new Villager(level);
        v.setVillagerData(v.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(job)).withLevel(rank));
        v.snapTo(x, 0, z);
        level.addFreshEntity(v);
        return v;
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
