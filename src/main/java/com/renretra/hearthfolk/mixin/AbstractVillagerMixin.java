package com.renretra.hearthfolk.mixin;

import com.renretra.hearthfolk.Hearthfolk;

import net.minecraft.world.entity.npc.villager.AbstractVillager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractVillager.class)
public abstract class AbstractVillagerMixin {
   // When leadVillagers is enabled, villagers can always be put on a lead.
   @Inject(method = "canBeLeashed", at = @At("HEAD"), cancellable = true)
   private void hearthfolk$lead(CallbackInfoReturnable<Boolean> cir) {
      // When the flag is off, canBeLeashed runs unchanged.
      if (Hearthfolk.config.leadVillagers) {
         // Setting a return value cancels the rest of canBeLeashed, so its own checks never run.
         cir.setReturnValue(true);
      }
   }
}
