package com.renretra.hearthfolk.mixin;

import com.renretra.hearthfolk.Hearthfolk;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1646.class)
public abstract class VillagerMixin {
   /**
    * Runs at TAIL, so capping applies to prices method_19192 has already set.
    */
   @Inject(method = "method_19192", at = @At("TAIL"))
   private void hearthfolk$capDiscounts(class_1657 player, CallbackInfo ci) {
      Hearthfolk.capDiscounts((class_1646)(Object)this);
   }

   @Inject(method = "method_19182", at = @At("TAIL"))
   private void hearthfolk$bonusStock(CallbackInfo ci) {
      Hearthfolk.bonusStock((class_1646)(Object)this);
   }

   @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
   private void hearthfolk$contract(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
      // Runs before the contract check, so restocking happens even when the contract ends the
      // interaction.
      Hearthfolk.restockOnTalk((class_1646)(Object)this);
      if (Hearthfolk.useContract((class_1646)(Object)this, player, hand)) {
         // Returning here cancels the rest of method_5992.
         cir.setReturnValue(class_1269.field_5812);
      }
   }
}
