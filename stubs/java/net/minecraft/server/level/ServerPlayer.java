// Minecraft stand-in, not the real thing.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

/** The server's side of a player; its client, when one plays here, is reached by direct calls. */
public class ServerPlayer extends Player {
  public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
  public final List<Component> messages = new ArrayList<>();
  public LocalPlayer client;
  private int containerCounter;

  public ServerPlayer(MinecraftServer server, ServerLevel level) {
    super(level);
    level.addFreshEntity(this);
    server.getPlayerList().getPlayers().add(this);
  }

  @Override public ServerLevel level() { return (ServerLevel) super.level(); }
  /**
   * Messages only pile up in this list here, while Minecraft sends them to the player's client.
   */
  public void sendSystemMessage(Component message) { messages.add(message); }
  public void sendSystemMessage(Component message, boolean overlay) { messages.add(message); }
  public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }

  /**
   * Returns a plain int here, while Minecraft's openMenu returns an OptionalInt that is empty when
   * no menu opens.
   */
  public int openMenu(SimpleMenuProvider provider) {
    if (containerMenu != null) closeContainer();
    containerCounter = containerCounter % 100 + 1;
    containerMenu = provider.createMenu(containerCounter, getInventory(), this);
    if (client != null) client.openMenu(containerMenu.getType(), containerCounter, provider.getDisplayName());
    return containerCounter;
  }

  public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
    // Writes straight into the client menu here, while Minecraft sends a packet; a container id
    // that does not match drops the offers.
    if (client != null && client.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
      menu.setOffers(offers);
      menu.setMerchantLevel(level);
      menu.setXp(xp);
      menu.setShowProgressBar(showProgress);
    }
  }

  @Override public void closeContainer() {
    if (containerMenu != null) containerMenu.removed(this);
    containerMenu = null;
  }

  public void tick() {
    if (containerMenu == null) return;
    if (containerMenu.stillValid(this)) containerMenu.broadcastChanges();
    else closeContainer();
  }
}
