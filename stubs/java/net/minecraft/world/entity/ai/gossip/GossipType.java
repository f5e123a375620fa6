// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.ai.gossip;

public enum GossipType { TRADING }
