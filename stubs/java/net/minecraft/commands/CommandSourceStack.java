// Minecraft stand-in, not the real thing.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
  private final ServerPlayer player;
  public CommandSourceStack(ServerPlayer player) { this.player = player; }

  public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
    if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
    return player;
  }

  /**
   * The broadcast flag is ignored here, while Minecraft also tells operators when it is true.
   */
  public void sendSuccess(Supplier<Component> message, boolean broadcast) {
    if (player != null) player.sendSystemMessage(message.get());
    else System.out.println(message.get().getString());
  }
}
