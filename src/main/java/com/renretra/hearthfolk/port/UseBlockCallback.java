package com.renretra.hearthfolk.port;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** A player uses a block. A result other than PASS ends the use with it, before the block's own. */
public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level level, InteractionHand hand, BlockHitResult hit);

    /** Fired from NeoForge's RightClickBlock: the first result other than PASS cancels the event with it. */
    static void fire(PlayerInteractEvent.RightClickBlock event) {
        for (UseBlockCallback l : EVENT.all()) {
            InteractionResult result = l.interact(event.getEntity(), event.getLevel(), event.getHand(), event.getHitVec());
            if (result != InteractionResult.PASS) {
                event.setCancellationResult(result);
                event.setCanceled(true);
                return;
            }
        }
    }
}
