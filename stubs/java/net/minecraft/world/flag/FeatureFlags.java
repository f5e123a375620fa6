// Minecraft stand-in, not the real thing.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlags { public static final Set<String> VANILLA_SET = Set.of("vanilla"); }
