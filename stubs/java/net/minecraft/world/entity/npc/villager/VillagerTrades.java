// Minecraft stand-in, not the real thing.
package net.minecraft.world.entity.npc.villager;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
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
      VillagerProfession.LIBRARIAN, new String[][] {{"24 paper > emerald", "4 emerald + book > lantern", "emerald > 6 paper"}});

  static void addTrades(VillagerData data, MerchantOffers offers, Random random) {
    String[][] levels = TRADES.get(data.profession().key());
    // Only farmer and librarian have tables here, unlike Minecraft's full set, so any other
    // profession, such as none or nitwit, gets no offers.
    if (levels == null) return;
    List<String> pool = new ArrayList<>(List.of(levels[Math.max(1, Math.min(levels.length, data.level())) - 1]));
    Collections.shuffle(pool, random);
    for (String trade : pool.subList(0, 2)) {
      String[] sides = trade.split(" > "), costs = sides[0].split(" \\+ ");
      offers.add(new MerchantOffer(cost(costs[0]), costs.length < 2 ? Optional.empty() : Optional.of(cost(costs[1])),
          cost(sides[1]).itemStack(), 12, 2 * data.level(), 0.05f));
    }
  }

  private static ItemCost cost(String text) {
    String[] words = text.split(" ");
    return new ItemCost(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(words[words.length - 1])),
        words.length > 1 ? Integer.parseInt(words[0]) : 1);
  }
}
