package com.renretra.hearthfolk.port;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** A player uses an entity. A result other than PASS ends the use with it. */
public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hit);

    /** Fired from NeoForge's EntityInteract: the first result other than PASS cancels the event with it. */
    static void fire(PlayerInteractEvent.EntityInteract event) {
        for (UseEntityCallback l : EVENT.all()) {
            InteractionResult result = l.interact(event.getEntity(), event.getLevel(), event.getHand(), event.getTarget(), null);
            if (result != InteractionResult.PASS) {
                event.setCancellationResult(result);
                event.setCanceled(true);
                return;
            }
        }
    }
}
