// Minecraft stand-in, not the real thing.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.locale.Language;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Blocks;

public final class Items {
  public static final Item LECTERN = register("lectern", p -> new BlockItem(Blocks.LECTERN, p.useBlockDescriptionPrefix()));
  public static final Item ENCHANTED_BOOK = register("enchanted_book", p -> new Item(p.stacksTo(1)));
  /**
   * Lantern, pumpkin and emerald block are plain items here, not block items as in Minecraft.
   */
  public static final Item NAME_TAG = register("name_tag"), LEAD = register("lead"), EMERALD = register("emerald"),
      EMERALD_BLOCK = register("emerald_block"), BREAD = register("bread"), CARROT = register("carrot"), POTATO = register("potato"),
      BEETROOT = register("beetroot"), WHEAT = register("wheat"), PUMPKIN = register("pumpkin"), APPLE = register("apple"),
      COOKIE = register("cookie"), PAPER = register("paper"), BOOK = register("book"),
      LANTERN = register("lantern");
  private static Item register(String name) { return register(name, Item::new); }

  /** Registers the item with its English name, made from its id: "name_tag" is "Name Tag". */
  private static Item register(String name, Function<Item.Properties, Item> make) {
    Item item = make.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
    Language.put(item.getDescriptionId(), Arrays.stream(name.split("_"))
        .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" ")));
    return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
  }
}
