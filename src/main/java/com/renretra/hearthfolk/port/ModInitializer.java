package com.renretra.hearthfolk.port;

/** The mod's common start, run by the @Mod class. */
public interface ModInitializer {
    void onInitialize();
}
