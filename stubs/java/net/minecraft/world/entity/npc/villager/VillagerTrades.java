// Stand-in for Minecraft, not the real thing.
package net.minecraft.world.entity.npc.villager;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;

/** The trades of each profession by level from 1 (higher levels draw from the last), each written "cost [+ cost] > result", a count before an item. */
public final class VillagerTrades {
  private static final Map<ResourceKey<VillagerProfession>, String[][]> TRADES = Map.of(
      VillagerProfession.FARMER, new String[][] {
          {"20 wheat > emerald", "26 potato > emerald", "22 carrot > emerald"},
          {"15 beetroot > emerald", "emerald > 6 bread", "6 pumpkin > emerald"},
          {"emerald > 4 apple", "4 bread > emerald", "3 emerald > 18 cookie"},
          {"emerald > 6 carrot", "emerald > 6 potato", "10 apple > emerald"},
          {"emerald > 10 wheat", "emerald > 5 beetroot", "4 pumpkin > emerald"}},
      VillagerProfession.LIBRARIAN, new String[][] {{"24 paper > emerald", "9 emerald + book > enchanted_book", "emerald > 4 lantern"}});

  static void addTrades(VillagerData data, MerchantOffers offers, Random random) {
    String[][] levels = TRADES.get(data.profession().key());
    if (levels == null) return;
    List<String> pool = new ArrayList<>(List.of(levels[Math.max(1, Math.min(levels.length, data.level())) - 1]));
    Collections.shuffle(pool, random);
    for (String trade : pool.subList(0, 2)) {
      String[] sides = trade.split(" > "), costs = sides[0].split(" \\+ ");
      ItemStack result = stack(sides[1]);
      if (result.is(Items.ENCHANTED_BOOK)) {
        List<Enchantment> all = new ArrayList<>();
        BuiltInRegistries.ENCHANTMENT.forEach(all::add);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        Enchantment e = all.get(random.nextInt(all.size()));
        stored.set(BuiltInRegistries.ENCHANTMENT.wrapAsHolder(e), 1 + random.nextInt(e.maxLevel()));
        result.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
      }
      ItemStack a = stack(costs[0]);
      offers.add(new MerchantOffer(new ItemCost(a.getItem(), a.getCount()),
          costs.length < 2 ? Optional.empty() : Optional.of(new ItemCost(stack(costs[1]).getItem(), stack(costs[1]).getCount())),
          result, 12, 2 * data.level(), 0.05f));
    }
  }

  private static ItemStack stack(String text) {
    String[] words = text.split(" ");
    Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(words[words.length - 1]));
    return new ItemStack(item, words.length > 1 ? Integer.parseInt(words[0]) : 1);
  }
}
