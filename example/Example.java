/*
 * Starts a dedicated-server game with the mod, puts one player among five villagers, runs the
 * villagers command as that player and prints the reply. FMLPaths is pointed at target/run before
 * anything else, since the mod load and the server's game folder both come from it.
 */
import com.renretra.hearthfolk.HearthfolkMod;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

/** The README's start: a server with the mod, a player among villagers, and /villagers as that player. */
public final class Example {
    public static void main(String[] args) throws Exception {
        FMLPaths.loadAbsolutePaths(Path.of("target", "run"));
        ModLoader.load(HearthfolkMod.class, Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(FMLPaths.GAMEDIR.get());
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level);
        // Index i picks the job, the x position and whether the villager is a baby.
        List<ResourceKey<VillagerProfession>> jobs = List.of(VillagerProfession.FARMER, VillagerProfession.LIBRARIAN,
                VillagerProfession.LIBRARIAN, VillagerProfession.NONE, VillagerProfession.NONE);
        for (int i = 0; i < jobs.size(); i++) {
            Villager villager = new Villager(level);
            villager.setVillagerData(villager.getVillagerData().withProfession(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(jobs.get(i))));
            // Only the last villager, index 4 with no job, is a baby.
            villager.setBaby(i == jobs.size() - 1);
            // Villagers stand 4 blocks apart at x 0, 4, 8, 12 and 16, all at z 5.
            villager.snapTo(4 * i, 0, 5);
            level.addFreshEntity(villager);
        }
        // The dispatcher takes the command text without a slash; the player's source sends replies
        // to its messages.
        server.getCommands().getDispatcher().execute("villagers", player.createCommandSourceStack());
        // The reply is read as the newest message; if the command sent none, get(-1) throws.
        System.out.println(player.messages.get(player.messages.size() - 1).getString());
    }
}
