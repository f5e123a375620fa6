package com.renretra.hearthfolk.port;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;

public final class WorldRenderEvents {
    /** Listeners of type {@link Last}. */
    public static final Event<Last> LAST = new Event<>();

    /** Render context for {@link #LAST}. */
    public record Context(PoseStack matrixStack,
            Camera camera,
            MultiBufferSource consumers) {}

    /** Listener for {@link #LAST} events. */
    public interface Last {
        /**
         * Takes all three render objects in one record, so adding a field leaves this signature
         * unchanged.
         */
        void onLast(Context context);
    }
}
