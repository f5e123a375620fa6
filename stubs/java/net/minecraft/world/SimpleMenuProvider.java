// Minecraft stand-in, not the real thing.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record SimpleMenuProvider(MenuConstructor menu, Component title) {
  public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return menu.createMenu(containerId, inventory, player); }
  public Component getDisplayName() { return title; }
}
