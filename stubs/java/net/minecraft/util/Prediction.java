// Minecraft stand-in, not the real thing.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY }
