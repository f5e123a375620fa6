package com.renretra.hearthfolk.port;

/** The mod's client start, run by the @Mod class on the client. */
public interface ClientModInitializer {
    void onInitializeClient();
}
