// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
  /**
   * Builds no trade list or trade buttons, unlike Minecraft's MerchantScreen.
   */
  public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) { super(menu, inventory, title, 276, 166); }
}
