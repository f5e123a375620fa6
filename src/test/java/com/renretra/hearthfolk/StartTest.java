/*
 * Tests the villagers chat command and the option that lets villagers be put on a lead.
 */
package com.renretra.hearthfolk;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class StartTest {
    private final Game game = new Game();

    @Test
    void villagersCommandCountsJobsChildrenAndJoblessApart() throws Exception {
        game.villager(VillagerProfession.LIBRARIAN, 1, 3, 0);
        game.villager(VillagerProfession.FARMER, 1, -3, 4);
        game.villager(VillagerProfession.LIBRARIAN, 2, 0, 10);
        game.villager(VillagerProfession.NONE, 1, 5, 5);
        game.villager(VillagerProfession.FARMER, 1, 1, 1).setBaby(true);
        // The farmer at x 60 is beyond 48 blocks, so it is left out. The baby farmer counts only
        // as a child, which leaves 1 Farmer among the 5.
        game.farmer(60);
        game.server.getCommands().getDispatcher().execute("villagers", game.player.createCommandSourceStack());
        assertEquals("5 villagers within 48 blocks, 1 Farmer, 2 Librarian, 1 without a job, 1 child.", game.lastMessage());
    }

    @Test
    void mixinsLetVillagersOnALeadOnlyWhileLeadVillagersIsOn() {
        Villager v = game.farmer(1);
        Hearthfolk.config.leadVillagers = false;
        game.hold(new ItemStack(Items.LEAD));
        // With the option off a villager cannot be leashed. With it on, using the lead leashes the
        // villager and uses up the lead.
        assertFalse(v.canBeLeashed());
        Hearthfolk.config.leadVillagers = true;
        game.player.interactOn(v, InteractionHand.MAIN_HAND);
        assertTrue(v.isLeashed());
        assertTrue(game.player.getMainHandItem().isEmpty());
    }
}
