// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

/**
 * Only a name; Minecraft's also holds job-site tests, wanted items, extra blocks and work sound.
 */
public record VillagerProfession(Component name) {
  public static final ResourceKey<VillagerProfession> NONE = register("none", "Villager");
  public static final ResourceKey<VillagerProfession> FARMER = register("farmer", "Farmer");
  public static final ResourceKey<VillagerProfession> LIBRARIAN = register("librarian", "Librarian");
  public static final ResourceKey<VillagerProfession> NITWIT = register("nitwit", "Nitwit");

  private static ResourceKey<VillagerProfession> register(String id, String name) {
    ResourceKey<VillagerProfession> key = ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.withDefaultNamespace(id));
    Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, key, new VillagerProfession(Component.literal(name)));
    return key;
  }
}
