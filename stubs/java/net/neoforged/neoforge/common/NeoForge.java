// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;

public final class NeoForge { public static final IEventBus EVENT_BUS = BusBuilder.builder().build(); }
