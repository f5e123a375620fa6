// Minecraft stand-in, not the real thing.
package net.minecraft.client.renderer;

public final class RenderPipelines { public static final String GUI_TEXTURED = "gui_textured"; }
