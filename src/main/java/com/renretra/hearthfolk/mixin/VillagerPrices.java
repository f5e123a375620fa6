/*
 * Mixin invokers that let other code call private Villager methods by casting a Villager to this
 * interface; besides the price methods it also reaches updateTrades.
 */
package com.renretra.hearthfolk.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code Villager}'s special-price update and reset methods.
 */
@Mixin(Villager.class)
public interface VillagerPrices {

    @Invoker("updateSpecialPrices")
    void hearthfolk$updateSpecialPrices(Player player);

    @Invoker("resetSpecialPrices")
    void hearthfolk$resetSpecialPrices();

    /**
     * Needs a ServerLevel, so it can only be called on the server side.
     */
    @Invoker("updateTrades")
    void hearthfolk$updateTrades(ServerLevel level);
}
