// Minecraft stand-in, not the real thing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
  protected final T menu;
  /**
   * This is a fixed literal here, while Minecraft takes it from the inventory's display name.
   */
  protected final Component playerInventoryTitle = Component.literal("Inventory");
  protected int imageWidth, imageHeight, leftPos, topPos;

  protected AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
    super(title);
    this.menu = menu;
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }

  public T getMenu() { return menu; }
  @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

  public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
    extractBackground(g, mouseX, mouseY, partialTick);
    extractLabels(g, mouseX, mouseY);
    extractTooltip(g, mouseX, mouseY);
  }

  public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) { }
  protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) { }
  protected void extractTooltip(GuiGraphicsExtractor g, int mouseX, int mouseY) { }
}
