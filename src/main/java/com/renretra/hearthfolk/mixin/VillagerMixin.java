/*
 * Hooks Hearthfolk helpers into villager behaviour: discounts are capped after special prices are
 * set, study runs before each restock and bonusStock after it, and each interaction first calls
 * restockOnTalk and then lets useContract take over the interaction. Each hook casts this to
 * Villager, which works because the mixin is applied to Villager.
 */
package com.renretra.hearthfolk.mixin;

import com.renretra.hearthfolk.Hearthfolk;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerMixin {
   /**
    * Runs at TAIL, so capping applies to prices updateSpecialPrices has already set.
    */
   @Inject(method = "updateSpecialPrices", at = @At("TAIL"))
   private void hearthfolk$capDiscounts(Player player, CallbackInfo ci) {
      // The cast goes through Object because the mixin class is not a Villager subtype at compile
      // time.
      Hearthfolk.capDiscounts((Villager)(Object)this);
   }

   // At HEAD the uses still show that someone traded, which study needs.
   @Inject(method = "restock", at = @At("HEAD"))
   private void hearthfolk$study(CallbackInfo ci) {
      Hearthfolk.study((Villager)(Object)this);
   }

   /**
    * Runs after restock's own body, so bonusStock sees the restocked offers.
    */
   @Inject(method = "restock", at = @At("TAIL"))
   private void hearthfolk$bonusStock(CallbackInfo ci) {
      Hearthfolk.bonusStock((Villager)(Object)this);
   }

   @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
   private void hearthfolk$contract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
      // Runs on every interaction, before useContract, including those that useContract then ends.
      Hearthfolk.restockOnTalk((Villager)(Object)this);
      if (Hearthfolk.useContract((Villager)(Object)this, player, hand)) {
         // Returning here cancels the rest of mobInteract.
         cir.setReturnValue(InteractionResult.SUCCESS);
      }
   }
}
