/*
 * One shared instance whose config folder comes from NeoForge's FMLPaths, so those paths must be
 * loaded before it is asked.
 */
package com.renretra.hearthfolk.port;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** NeoForge's config folder. */
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }
}
