/*
 * Lets listeners opt an entity into custom elytra movement through one shared event.
 */
package com.renretra.hearthfolk.port;

import net.minecraft.world.entity.LivingEntity;

public final class EntityElytraEvents {
    /** Whether the entity should use custom elytra movement. */
    public static final Event<Custom> CUSTOM = new Event<>();

    public static boolean custom(LivingEntity entity, boolean tickElytra) {
        // Stops at the first listener returning true, so later ones go unasked; false results when
        // none accepts or none exist.
        for (Custom l : CUSTOM.all())
            if (l.useCustomElytra(entity, tickElytra))
                return true;
        return false;
    }

    public interface Custom {
        boolean useCustomElytra(LivingEntity entity, boolean tickElytra);
    }
}
