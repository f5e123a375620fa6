// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.entity.ai.gossip;

public enum GossipType { TRADING }
