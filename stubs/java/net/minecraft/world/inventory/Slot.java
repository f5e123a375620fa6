// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public record Slot(Container container, int slot, int x, int y) { }
