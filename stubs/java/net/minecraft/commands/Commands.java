// Minecraft stand-in, not the real thing.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Commands {
  private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
  /**
   * Registers no vanilla commands, so only those added by event listeners exist.
   */
  public Commands() { NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher)); }
  public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
  public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
}
