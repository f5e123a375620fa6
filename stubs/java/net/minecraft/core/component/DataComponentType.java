// Minecraft stand-in, not the real thing.
package net.minecraft.core.component;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record DataComponentType<T>(String name, StreamCodec<RegistryFriendlyByteBuf, T> codec) { }
