// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.locale.Language;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Blocks;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class Items {
  public static final Item LECTERN = register("lectern", new BlockItem(Blocks.LECTERN, properties("lectern").useBlockDescriptionPrefix()));
  public static final Item NAME_TAG = register("name_tag", new Item(properties("name_tag")));
  public static final Item LEAD = register("lead", new Item(properties("lead")));
  public static final Item EMERALD = register("emerald", new Item(properties("emerald")));
  public static final Item EMERALD_BLOCK = register("emerald_block", new Item(properties("emerald_block")));
  public static final Item BREAD = register("bread", new Item(properties("bread")));
  public static final Item CARROT = register("carrot", new Item(properties("carrot")));
  public static final Item POTATO = register("potato", new Item(properties("potato")));
  public static final Item BEETROOT = register("beetroot", new Item(properties("beetroot")));
  public static final Item WHEAT = register("wheat", new Item(properties("wheat")));
  public static final Item PUMPKIN = register("pumpkin", new Item(properties("pumpkin")));
  public static final Item APPLE = register("apple", new Item(properties("apple")));
  public static final Item COOKIE = register("cookie", new Item(properties("cookie")));
  public static final Item PAPER = register("paper", new Item(properties("paper")));
  public static final Item BOOK = register("book", new Item(properties("book")));
  public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(properties("enchanted_book").stacksTo(1)));
  public static final Item GLASS = register("glass", new Item(properties("glass")));
  public static final Item LANTERN = register("lantern", new Item(properties("lantern")));
  public static final Item CLOCK = register("clock", new Item(properties("clock")));
  public static final Item COMPASS = register("compass", new Item(properties("compass")));
  private static Item.Properties properties(String name) { return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))); }

  /** Registers the item, and its English name, made from its id: "name_tag" is "Name Tag". */
  private static Item register(String name, Item item) {
    Language.put(item.getDescriptionId(), Arrays.stream(name.split("_"))
        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" ")));
    return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
  }
}
