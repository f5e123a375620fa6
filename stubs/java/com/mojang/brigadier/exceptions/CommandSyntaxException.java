// Brigadier stand-in, not the real thing.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
  public CommandSyntaxException(String message) { super(message); }
}
