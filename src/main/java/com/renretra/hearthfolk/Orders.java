package com.renretra.hearthfolk;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;

/**
 * Standing orders: a Ledger keeps a list of wanted trades, and villagers near it carry them out with the
 * containers placed against the Ledger, paying from and delivering into them.
 *
 * <p>Each trade is stored as a text key built from the stacks it swaps. All orders live in one JSON file
 * in the world folder.</p>
 */
public final class Orders {
    /** Check standing orders every this many ticks. */
    public static final int EVERY = 100;

    /** At most this many deliveries per deal per round. */
    public static final int PER_ROUND = 16;

    /** Ledger id ("dimension|blockpos") -> the trades desired, as {@link #key}s. Loaded lazily, saved on change. */
    private static Map<String, TreeSet<String>> orders = new TreeMap<>();

    /** Which server's file {@link #orders} came from, so we only read it once per world. */
    private static MinecraftServer loaded;

    private Orders() {
    }

    /** Where the orders live on disk: in the world folder. */
    private static Path file(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve("hearthfolk-orders.json");
    }

    /** Read the orders file once per world; anything missing or unreadable simply means "no orders yet", never a crash. */
    private static void load(MinecraftServer server) {
        // Reference check: the file is read again only when a different server instance asks, or
        // after forget() clears this.
        if (loaded == server) return;
        loaded = server;
        // Cleared before reading, so a failed or empty read leaves no orders rather than the
        // previous world's.
        orders = new TreeMap<>();
        try {
            if (Files.exists(file(server))) {
                Map<String, TreeSet<String>> read = new GsonBuilder().create().<TreeMap<String, TreeSet<String>>>fromJson(
                        Files.readString(file(server)),
                        new TypeToken<TreeMap<String, TreeSet<String>>>() { }.getType());
                // Gson gives null for an empty file; the empty map is kept then.
                if (read != null) orders = read;
            }
        } catch (Exception e) {
            System.err.println("[Hearthfolk] Could not read " + file(server) + ": " + e);
        }
    }

    /** Forget which server the orders were read for, so the next access reads the file again. */
    public static void forget() {
        loaded = null;
    }

    private static void save(MinecraftServer server) {
        try {
            Files.writeString(file(server),
                    new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(orders));
        } catch (Exception e) {
            System.err.println("[Hearthfolk] Could not write " + file(server) + ": " + e);
        }
    }

    /** The save-file key for the Ledger at {@code pos} in {@code level}: dimension id and the packed position. */
    private static String at(ServerLevel level, BlockPos pos) {
        // run() rebuilds the position by cutting "dimension|" off this key and parsing the rest as
        // a long, so the two formats must stay in step.
        return level.dimension().identifier() + "|" + pos.asLong();
    }

    /**
     * Describes one stack: item id, hover name, and every stored or applied enchantment.
     */
    private static String what(ItemStack stack) {
        // The hover name is part of the description, so a renamed stack gives a different key from
        // an unnamed one. Stored enchantments are listed before applied ones.
        StringBuilder s = new StringBuilder(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString())
                .append('|').append(stack.getHoverName().getString());
        for (ItemEnchantments part : new ItemEnchantments[]{
                stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY),
                stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)}) {
            for (Object2IntMap.Entry<Holder<Enchantment>> e : part.entrySet()) {
                s.append('|').append(Enchantment.getFullname(e.getKey(), e.getIntValue()).getString());
            }
        }
        return s.toString();
    }

    /** How a deal is stored and matched: "A + B > result" in the merchant's positions, each described by {@link #what}. */
    public static String key(ItemStack costA, ItemStack costB, ItemStack result) {
        // With no second cost there is no " + " part, e.g. "minecraft:paper|Paper >
        // minecraft:emerald|Emerald". toggle, has and work all build keys this way, so a key only
        // matches if the same three stacks describe the same way.
        return what(costA) + (costB.isEmpty() ? "" : " + " + what(costB)) + " > " + what(result);
    }

    /** Is this deal in the standing orders of the given Ledger? */
    public static boolean has(ServerLevel level, BlockPos ledger, MerchantOffer offer) {
        load(level.getServer());
        TreeSet<String> mine = orders.get(at(level, ledger));
        return mine != null && mine.contains(key(offer.getCostA(), offer.getCostB(), offer.getResult()));
    }

    /**
     * Adds the deal to the Ledger's standing orders, or removes it if it was already there, tells the player
     * and plays a sound. When no container is against the Ledger the order is still kept, with a hint to add one.
     * @return whether the deal is now a standing order; false when standing orders are turned off
     */
    public static boolean toggle(ServerPlayer player, BlockPos ledger, Hearthfolk.Line line) {
        ServerLevel level = player.level();
        if (!Hearthfolk.config.standingOrders) {
            player.sendSystemMessage(Component.literal("Standing orders are turned off here")
                    .withStyle(ChatFormatting.RED), true);
            return false;
        }
        load(level.getServer());
        TreeSet<String> mine = orders.computeIfAbsent(at(level, ledger), k -> new TreeSet<>());
        String key = key(line.costA(), line.costB(), line.result());
        // Set.add returns false when the key was already there, which turns the click into a
        // removal.
        boolean on = mine.add(key);
        if (!on) mine.remove(key);
        // Empty sets are dropped, so every map entry holds at least one order.
        if (mine.isEmpty()) orders.remove(at(level, ledger));
        save(level.getServer());

        // Only picks the message; the order is kept either way.
        boolean chest = !chests(level, ledger).isEmpty();
        player.sendSystemMessage(Component.literal(!on ? "Standing order ended: "
                : chest ? "Standing order: " : "Standing order, put a chest against the ledger for it: ")
                .withStyle(!on ? ChatFormatting.GRAY : chest ? ChatFormatting.GREEN : ChatFormatting.GOLD)
                .append(line.result().getHoverName()), true);
        level.playSound(null, ledger, SoundEvents.VILLAGER_WORK_LIBRARIAN, SoundSource.BLOCKS, 1f, on ? 1.2f : 0.8f);
        return on;
    }

    /** Every loaded container against one of the Ledger's six faces that has at least five slots. */
    static List<Container> chests(ServerLevel level, BlockPos ledger) {
        List<Container> out = new ArrayList<>();
        for (Direction d : Direction.values()) {
            // Neighbours in unloaded chunks are skipped, so a Ledger on a chunk edge can see fewer
            // containers.
            if (!level.isLoaded(ledger.relative(d))) continue;
            Container c = HopperBlockEntity.getContainerAt(level, ledger.relative(d));
            if (c != null && c.getContainerSize() >= 5) out.add(c); // skip small containers such as furnaces
        }
        return out;
    }

    /** Total count of the items in the chests that {@code pays} accepts. */
    private static int count(List<Container> chests, Predicate<ItemStack> pays) {
        int n = 0;
        for (Container c : chests) {
            for (int i = 0; i < c.getContainerSize(); i++) {
                if (!c.getItem(i).isEmpty() && pays.test(c.getItem(i))) n += c.getItem(i).getCount();
            }
        }
        return n;
    }

    /** Take {@code amount} of the accepted items out of the chests. */
    private static void take(List<Container> chests, Predicate<ItemStack> pays, int amount) {
        for (Container c : chests) {
            // Stops once the amount is taken; if the chests hold less, it takes what there is.
            // work() checks count() first.
            for (int i = 0; amount > 0 && i < c.getContainerSize(); i++) {
                ItemStack s = c.getItem(i);
                if (s.isEmpty() || !pays.test(s)) continue;
                int n = Math.min(amount, s.getCount());
                c.removeItem(i, n);
                amount -= n;
            }
            c.setChanged();
        }
    }

    /** How many of {@code goods} still fit into the chests. */
    private static int room(List<Container> chests, ItemStack goods) {
        int n = 0;
        for (Container c : chests) {
            for (int i = 0; i < c.getContainerSize(); i++) {
                ItemStack s = c.getItem(i);
                // Slots that refuse the goods add nothing.
                if (!c.canPlaceItem(i, goods)) continue;
                int max = Math.min(c.getMaxStackSize(), goods.getMaxStackSize());
                // A matching partial stack adds what is left, e.g. 64 max with 60 present gives 4;
                // a stack above the limit adds 0, not a negative.
                n += s.isEmpty() ? max : (ItemStack.isSameItemSameComponents(s, goods) ? Math.max(0, max - s.getCount()) : 0);
            }
        }
        return n;
    }

    /** Run every loaded Ledger's standing orders once and drop those of Ledgers that are gone. Returns the number of trades made. */
    public static int run(MinecraftServer server) {
        load(server);
        // Loaded first so the emptiness check sees this world's orders.
        if (orders.isEmpty() || !Hearthfolk.config.standingOrders) return 0;
        int done = 0;
        boolean changed = false;
        for (ServerLevel level : server.getAllLevels()) {
            // The trailing "|" keeps one dimension id from matching another that merely starts
            // with it.
            String dim = level.dimension().identifier() + "|";
            // Entries are removed through the iterator so the map can change while it is walked.
            var it = orders.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                if (!e.getKey().startsWith(dim)) continue;
                BlockPos ledger = BlockPos.of(Long.parseLong(e.getKey().substring(dim.length())));
                if (!level.isLoaded(ledger)) continue; // orders in unloaded chunks are kept
                if (!level.getBlockState(ledger).is(Hearthfolk.LEDGER)) {
                    it.remove(); // the Ledger is gone
                    changed = true;
                    continue;
                }
                done += work(level, ledger, e.getValue());
            }
        }
        // Trades never change the orders, so the file is written only when a Ledger was dropped.
        if (changed) save(server);
        return done;
    }

    /** One Ledger's round: nearby villagers trade the wanted deals with the chests. Returns the number of trades made. */
    private static int work(ServerLevel level, BlockPos ledger, TreeSet<String> wanted) {
        List<Container> chests = chests(level, ledger);
        if (chests.isEmpty()) return 0;
        int done = 0;

        // only grown villagers that are awake and not trading, nearest first
        List<Villager> near = level.getEntitiesOfClass(Villager.class, new AABB(ledger).inflate(Hearthfolk.config.ledgerRange),
                v -> v.isAlive() && !v.isBaby() && !v.isTrading() && !v.isSleeping());
        // Nearer villagers trade first, so they get the first claim on shared chest contents.
        near.sort(Comparator.comparingDouble(v -> v.blockPosition().distSqr(ledger)));
        for (Villager v : near) {
            boolean wants = false;
            // Checked before restockOnTalk, so that is called only for villagers offering at least
            // one wanted deal.
            for (MerchantOffer o : v.getOffers()) wants |= wanted.contains(key(o.getCostA(), o.getCostB(), o.getResult()));
            if (!wants) continue;

            Hearthfolk.restockOnTalk(v);
            int before = done;
            // Walks a snapshot, so changes to the villager's offers while trading don't disturb
            // the loop.
            for (MerchantOffer o : List.copyOf(v.getOffers())) {
                if (!wanted.contains(key(o.getCostA(), o.getCostB(), o.getResult()))) continue;
                ItemStack costA = o.getCostA();
                ItemStack costB = o.getCostB();
                Predicate<ItemStack> payA = s -> o.getItemCostA().test(s);
                // Only evaluated when costB is not empty; the loop condition checks that first.
                Predicate<ItemStack> payB = s -> o.getItemCostB().orElseThrow().test(s);
                // a deal that asks the same item twice can only take what both items need together
                boolean sameItem = !costB.isEmpty() && ItemStack.isSameItem(costA, costB);
                // Rechecked before every trade: at most PER_ROUND trades, stock left, payment
                // present (e.g. 10 + 5 of the same item needs 15), and room for one whole result.
                for (int n = 0; n < PER_ROUND && !o.isOutOfStock()
                        && count(chests, payA) >= costA.getCount() + (sameItem ? costB.getCount() : 0)
                        && (costB.isEmpty() || count(chests, payB) >= costB.getCount())
                        && room(chests, o.getResult()) >= o.getResult().getCount(); n++) {
                    // pay from the chests, deliver into them, and drop what doesn't fit on top of the Ledger
                    take(chests, payA, costA.getCount());
                    if (!costB.isEmpty()) take(chests, payB, costB.getCount());
                    // A fresh result stack for each trade.
                    ItemStack goods = o.assemble();
                    for (Container c : chests) {
                        // addItem hands back the leftover, which is offered to the next chest.
                        if (!goods.isEmpty()) goods = HopperBlockEntity.addItem(null, c, goods, null);
                    }
                    if (!goods.isEmpty()) Block.popResource(level, ledger.above(), goods);
                    // The use recorded here is what makes isOutOfStock end the loop.
                    v.notifyTrade(o);
                    done++;
                }
            }
            if (done == before) continue; // nothing was traded with this villager

            // remove the experience orbs that just appeared around the villager
            for (ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, v.getBoundingBox().inflate(1.5), o -> o.tickCount == 0)) {
                orb.discard();
            }
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, v.getX(), v.getY() + 1.8, v.getZ(), 4, 0.3, 0.2, 0.3, 0.0);
        }
        // Effects play once per Ledger per round, and only when something was traded.
        if (done > 0) {
            level.sendParticles(ParticleTypes.ENCHANT, ledger.getX() + 0.5, ledger.getY() + 1.2, ledger.getZ() + 0.5,
                    12, 0.3, 0.2, 0.3, 0.4);
            level.playSound(null, ledger, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.6f, 1.1f);
        }
        return done;
    }
}
