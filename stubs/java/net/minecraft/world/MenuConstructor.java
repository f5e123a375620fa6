// Minecraft stand-in, not the real thing.
package net.minecraft.world;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuConstructor { AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player); }
