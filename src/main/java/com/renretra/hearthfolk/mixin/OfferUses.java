package com.renretra.hearthfolk.mixin;

import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a setter for {@code MerchantOffer}'s {@code uses} counter.
 */
@Mixin(MerchantOffer.class)
public interface OfferUses {

    /**
     * Writes the field directly; the name must match MerchantOffer's field.
     */
    @Accessor("uses")
    void hearthfolk$setUses(int uses);
}
