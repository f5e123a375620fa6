// NeoForge stand-in, not the real thing.
package net.neoforged.fml;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Loads a mod as NeoForge does. */
public final class ModLoader {
  /**
  * Registers the game's own content and freezes the registries, constructs the mod's @Mod class with its
  * bus, opens the registries for the RegisterEvents, then posts setup, payload, screen and creative tab events.
  */
  public static void load(Class<?> mod, Dist dist) throws ReflectiveOperationException {
    List.of(Blocks.AIR, CreativeModeTabs.FUNCTIONAL_BLOCKS, MenuType.MERCHANT, VillagerProfession.NONE, Enchantments.MENDING, PoiTypes.LIBRARIAN);
    Registry.frozen = true;
    Language.load(mod.getResourceAsStream("/assets/" + mod.getAnnotation(Mod.class).value() + "/lang/en_us.json"));
    IEventBus bus = BusBuilder.builder().build();
    mod.getConstructor(IEventBus.class, Dist.class).newInstance(bus, dist);
    Registry.frozen = false;
    for (Registry<?> registry : BuiltInRegistries.REGISTRY) bus.post(new RegisterEvent(registry.key()));
    Registry.frozen = true;
    if (dist.isClient()) bus.post(new FMLClientSetupEvent());
    bus.post(new RegisterPayloadHandlersEvent());
    if (dist.isClient()) bus.post(new RegisterMenuScreensEvent());
    for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) bus.post(new BuildCreativeModeTabContentsEvent(tab));
  }
}
