package com.renretra.hearthfolk;

import com.renretra.hearthfolk.client.HearthfolkClient;
import com.renretra.hearthfolk.port.CreativeModeTabEvents;
import com.renretra.hearthfolk.port.MenuScreens;
import com.renretra.hearthfolk.port.PayloadTypeRegistry;
import com.renretra.hearthfolk.port.ScreenEvents;
import com.renretra.hearthfolk.port.UseBlockCallback;
import com.renretra.hearthfolk.port.UseEntityCallback;

import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The start NeoForge constructs. It runs Hearthfolk and, on the client, HearthfolkClient, and fires the
 * port layer's events from NeoForge's.
 */
@Mod(Hearthfolk.ID)
public final class HearthfolkMod {
    public HearthfolkMod(IEventBus modBus, Dist dist) {
        // Hearthfolk registers its block, items and menu as its class loads, and NeoForge takes
        // registrations only while RegisterEvent runs, so it starts with the first of them.
        modBus.addListener(RegisterEvent.class, e -> {
            if (e.getRegistryKey().equals(Registries.BLOCK)) new Hearthfolk().onInitialize();
        });
        modBus.addListener(RegisterPayloadHandlersEvent.class, PayloadTypeRegistry::handlers);
        modBus.addListener(BuildCreativeModeTabContentsEvent.class, CreativeModeTabEvents::build);
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.EntityInteract.class, UseEntityCallback::fire);
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, UseBlockCallback::fire);
        if (dist.isClient()) {
            modBus.addListener(FMLClientSetupEvent.class, e -> new HearthfolkClient().onInitializeClient());
            modBus.addListener(RegisterMenuScreensEvent.class, MenuScreens::screens);
            NeoForge.EVENT_BUS.addListener(ScreenEvent.Init.Post.class, ScreenEvents::init);
            NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, ScreenEvents::tick);
        }
    }
}
