// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext { Player player(); }
