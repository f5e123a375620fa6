/*
 * Adds villager features: a trade ledger block whose screen lists and buys every trade of the
 * adult villagers around it, a contract item and a reroll button that redraw the trades of
 * untouched villagers, a /villagers census, shift-click actions on villagers, beds and
 * workstations, bell and emerald-block effects, and helpers that cap discounts, add stock and let
 * masters learn trades. onInitialize registers the command, network payloads and event handlers,
 * and loads the shared static config that the methods read at call time. Using a ledger opens a
 * Menu that builds Lines with lines() and sends them as a numbered State. The Menu resends the
 * Lines every 20 ticks when they change and resolves each button click against recently sent
 * states before calling trade() or Orders. A server tick listener runs lure every 10 ticks and
 * Orders.run on its own period.
 */
package com.renretra.hearthfolk;

import com.renretra.hearthfolk.mixin.OfferUses;
import com.renretra.hearthfolk.mixin.VillagerPrices;
import com.renretra.hearthfolk.port.CreativeModeTabEvents;
import com.renretra.hearthfolk.port.FabricLoader;
import com.renretra.hearthfolk.port.ModInitializer;
import com.renretra.hearthfolk.port.PayloadTypeRegistry;
import com.renretra.hearthfolk.port.ServerPlayNetworking;
import com.renretra.hearthfolk.port.UseBlockCallback;
import com.renretra.hearthfolk.port.UseEntityCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The static block, item and menu registrations below run when the class loads, before
 * onInitialize is called; LEDGER must stay above LEDGER_ITEM because static fields initialise in
 * textual order and the item wraps the block.
 */
public final class Hearthfolk implements ModInitializer {
    /**
     * Namespace of every identifier built by id(), and the base name of the config file.
     */
    public static final String ID = "hearthfolk";

    /** Settings read from hearthfolk.json in the config directory. */
    public static class Config {
        /** Most a player ever saves, as a % of the original price. 100 = no cap. */
        public int maxDiscountPercent = 30;
        /** Radius in blocks a ledger reads villagers from. */
        public int ledgerRange = 48;
        /** Extra stock, as a percent of a trade's uses, for each rank above novice. */
        public int stockBonusPercentPerRank = 25;
        /** Trade screen button that redraws an untouched villager's trades. */
        public boolean rerollButton = true;
        public boolean leadVillagers = true;
        /** Restock a villager that is due as soon as a player talks to it. */
        public boolean restockOnTalk = true;
        /** Trading gossip gained by shift-gifting an emerald. */
        public int emeraldGiftTrust = 2;
        /** Radius in which a player holding an emerald block draws villagers. */
        public int lureRange = 10;
        /** Shift-clicking a workstation or bed with an empty hand shows who claims it. */
        public boolean showWorker = true;
        /** Radius in which ringing a bell makes villagers glow. */
        public int bellRange = 32;
        /** Shift-feeding bread, carrots, potatoes or beetroot heals a hurt villager. */
        public boolean foodHeals = true;
        /** How many extra trades a master can learn. */
        public int masterStudies = 3;
        /** Enables standing orders. */
        public boolean standingOrders = true;
    }

    /**
     * Replaced as a whole by onInitialize, and read fresh by each feature on each call. Gson
     * builds Config through its no-argument constructor, so keys missing from the file keep the
     * defaults written above.
     */
    public static Config config = new Config();

    /**
     * Every registry id, payload type and menu id in this class goes through here, so they all
     * share the ID namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ID, path);
    }

    /**
     * The block key is given both to the registry and to the properties through setId, and the two
     * must name the same id. noOcclusion is set because the ledger's shape is smaller than a full
     * cube and must not hide neighbouring faces.
     */
    public static final Block LEDGER = Registry.register(BuiltInRegistries.BLOCK,
            ResourceKey.create(net.minecraft.core.registries.Registries.BLOCK, id("trade_ledger")),
            new Ledger(BlockBehaviour.Properties.of().setId(ResourceKey.create(net.minecraft.core.registries.Registries.BLOCK, id("trade_ledger")))
                    .mapColor(MapColor.WOOD).strength(2.5f).sound(SoundType.WOOD).ignitedByLava().noOcclusion()));
    /**
     * useBlockDescriptionPrefix makes the item use the block's translation key, so the placed
     * block and the held item show the same name.
     */
    public static final Item LEDGER_ITEM = item("trade_ledger", p -> new BlockItem(LEDGER, p.useBlockDescriptionPrefix()));
    /**
     * Contracts stack to 16 rather than the usual 64.
     */
    public static final Item CONTRACT = item("trade_contract", p -> new Item(p.stacksTo(16)));

    /**
     * The key is set on the properties before make runs, so the item is constructed with the same
     * id it is then registered under.
     */
    private static Item item(String name, java.util.function.Function<Item.Properties, Item> make) {
        ResourceKey<Item> key = ResourceKey.create(net.minecraft.core.registries.Registries.ITEM, id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, make.apply(new Item.Properties().setId(key)));
    }

    /** One-line account of the villagers near a player, for /villagers. */
    public static String census(ServerPlayer p) {
        // The search box is the player's bounding box grown by ledgerRange on every side, so it is
        // a cube, not a sphere.
        int r = config.ledgerRange;
        int kids = 0, idle = 0, all = 0;
        java.util.Map<String, Integer> jobs = new java.util.TreeMap<>();
        for (Villager v : p.level().getEntitiesOfClass(Villager.class, p.getBoundingBox().inflate(r))) {
            all++;
            // Babies are counted apart whatever their profession, so a baby never appears under a
            // job or among the jobless.
            if (v.isBaby()) {
                kids++;
            } else if (v.getVillagerData().profession().is(VillagerProfession.NONE)) {
                idle++;
            } else {
                // Keyed by the profession's display name; the TreeMap lists jobs in alphabetical
                // order of that name.
                jobs.merge(v.getVillagerData().profession().value().name().getString(), 1, Integer::sum);
            }
        }
        // With no villagers at all the message stops here, so the sentence below never reads "0
        // villagers".
        if (all == 0) return "No villagers within " + r + " blocks.";
        // Example: three farmers, one jobless adult and one baby within 48 blocks give "5
        // villagers within 48 blocks, 3 Farmer, 1 without a job, 1 child."
        StringBuilder s = new StringBuilder(all + (all == 1 ? " villager" : " villagers") + " within " + r + " blocks");
        jobs.forEach((job, n) -> s.append(", ").append(n).append(" ").append(job));
        if (idle > 0) s.append(", ").append(idle).append(" without a job");
        if (kids > 0) s.append(", ").append(kids).append(kids == 1 ? " child" : " children");
        return s.append(".").toString();
    }

    @Override
    public void onInitialize() {
        // /villagers: census of the villagers around the player.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent ev) ->
                ev.getDispatcher().register(Commands.literal("villagers").executes(c -> {
                    // getPlayerOrException throws for a source that is not a player, such as the
                    // server console, and the command then fails with an error.
                    String text = census(c.getSource().getPlayerOrException());
                    c.getSource().sendSuccess(() -> Component.literal(text).withStyle(ChatFormatting.GREEN), false);
                    // Returning 1 reports one successful execution to the command dispatcher.
                    return 1;
                })));
        // The ledger state carries full item stacks for every line, and registerLarge lets it grow
        // to 16 MiB.
        PayloadTypeRegistry.clientboundPlay().registerLarge(State.TYPE, State.CODEC, 16 * 1024 * 1024);
        // Reroll carries no data; receiving it is the whole message, and the server works out the
        // villager from the sender's open trade screen.
        PayloadTypeRegistry.serverboundPlay().register(Reroll.TYPE, Reroll.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Reroll.TYPE, (payload, context) -> reroll(context.player()));

        // The config lives at hearthfolk.json in the config directory.
        java.nio.file.Path file = FabricLoader.getInstance().getConfigDir().resolve(ID + ".json");
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
        try {
            if (java.nio.file.Files.exists(file)) {
                // Gson returns null for an empty file, which the next line turns into defaults.
                config = gson.fromJson(java.nio.file.Files.readString(file), Config.class);
            }
            if (config == null) config = new Config();
            // The config is written back after every successful read, so new fields appear in the
            // file with their defaults and the layout is pretty-printed.
            java.nio.file.Files.writeString(file, gson.toJson(config));
        } catch (Exception e) {
            // On any read or write failure the defaults are used for this session and the file is
            // not rewritten.
            System.err.println("[Hearthfolk] Using default config, could not read " + file + ": " + e);
            config = new Config();
        }

        // Shift-clicking a villager: describe it, feed it or gift it an emerald.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) ->
                hand == InteractionHand.MAIN_HAND
                        && player instanceof ServerPlayer p
                        && entity instanceof Villager v && gift(p, v)
                        ? InteractionResult.SUCCESS
                        : InteractionResult.PASS);

        // The ledger item is listed in the functional blocks tab right after the lectern, and the
        // contract in the tools tab right after the name tag.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks")))
                .register(out -> out.insertAfter(Items.LECTERN, LEDGER_ITEM));
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities")))
                .register(out -> out.insertAfter(Items.NAME_TAG, CONTRACT));

        // Lure villagers every 10 ticks, run standing orders every 100.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> {
            // Post runs after each server tick. At 20 ticks a second, lure refreshes the walk
            // targets every half second while a player holds an emerald block.
            net.minecraft.server.MinecraftServer server = e.getServer();
            if (server.getTickCount() % 10 == 0) server.getPlayerList().getPlayers().forEach(Hearthfolk::lure);
            if (server.getTickCount() % Orders.EVERY == 0) Orders.run(server);
        });

        // Shift-clicking a bed or workstation with an empty hand shows who claims it.
        UseBlockCallback.EVENT.register((player, level, hand, hit) ->
                hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer p
                        && p.isShiftKeyDown() && p.getMainHandItem().isEmpty()
                        && showWorker(p, hit.getBlockPos())
                        ? InteractionResult.SUCCESS
                        : InteractionResult.PASS);

        // Ringing a bell makes nearby villagers glow and counts those without a bed.
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Both block-use handlers are registered, and this one always returns PASS, so the
            // bell still rings as usual and other handlers still see the click.
            if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer p
                    && level.getBlockState(hit.getBlockPos()).is(net.minecraft.world.level.block.Blocks.BELL)) {
                // bellCall and bedless search the same cube around the bell; babies hear the bell
                // but are never counted as bedless.
                int heard = bellCall(p.level(), hit.getBlockPos());
                int bedless = bedless(p.level(), hit.getBlockPos());
                // Nothing is shown when no villager is in range, including when bellRange is zero
                // or less and bellCall returns 0 early.
                if (heard > 0) {
                    // The true flag shows the text on the action bar instead of in chat; example:
                    // "3 villagers hear the bell, 1 without a bed".
                    p.sendSystemMessage(Component.literal(heard + (heard == 1 ? " villager hears" : " villagers hear")
                            + " the bell" + (bedless > 0 ? ", " + bedless + " without a bed" : ""))
                            .withStyle(ChatFormatting.GOLD), true);
                }
            }
            return InteractionResult.PASS;
        });
    }

    /** Glow the villagers within bell range. Returns how many. */
    public static int bellCall(ServerLevel level, BlockPos bell) {
        // Zero or a negative range turns the bell call off.
        if (config.bellRange <= 0) return 0;
        // A cube of bellRange blocks around the bell block; only living villagers are taken.
        List<Villager> heard = level.getEntitiesOfClass(Villager.class,
                new net.minecraft.world.phys.AABB(bell).inflate(config.bellRange), LivingEntity::isAlive);
        // Glowing for 200 ticks (10 seconds); the two false flags make it non-ambient and hide the
        // effect particles.
        heard.forEach(v -> v.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.GLOWING, 200, 0, false, false)));
        return heard.size();
    }

    /** Adults within bell range that have no bed. */
    public static int bedless(ServerLevel level, BlockPos bell) {
        // A villager without a HOME memory has no claimed bed; only living adults are counted.
        return level.getEntitiesOfClass(Villager.class,
                        new net.minecraft.world.phys.AABB(bell).inflate(config.bellRange),
                        v -> v.isAlive() && !v.isBaby() && v.getBrain().getMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.HOME).isEmpty())
                .size();
    }

    /** Mark who claims the bed or workstation at the given block. Returns whether the block is one. */
    public static boolean showWorker(ServerPlayer player, BlockPos block) {
        // Returning false lets the click pass on to normal block use.
        if (!config.showWorker) return false;
        ServerLevel level = player.level();
        net.minecraft.world.level.block.state.BlockState state = level.getBlockState(block);
        boolean bed = state.getBlock() instanceof net.minecraft.world.level.block.BedBlock;
        // A bed's foot is moved one block along FACING to the head, so clicking either half looks
        // up the same position in the villagers' HOME memory.
        BlockPos pos = bed && state.getValue(net.minecraft.world.level.block.BedBlock.PART) == net.minecraft.world.level.block.state.properties.BedPart.FOOT
                ? block.relative(state.getValue(net.minecraft.world.level.block.BedBlock.FACING)) : block;
        // A block that is not a bed must map to a point-of-interest type tagged as an acquirable
        // job site; anything else returns false so the click passes.
        if (!bed && net.minecraft.world.entity.ai.village.poi.PoiTypes.forState(state)
                .filter(t -> t.is(net.minecraft.tags.PoiTypeTags.ACQUIRABLE_JOB_SITE)).isEmpty()) return false;
        // GlobalPos includes the dimension, so a claim on the same coordinates in another
        // dimension does not match.
        net.minecraft.core.GlobalPos at = net.minecraft.core.GlobalPos.of(level.dimension(), pos);
        net.minecraft.world.entity.ai.memory.MemoryModuleType<net.minecraft.core.GlobalPos> claim =
                bed ? net.minecraft.world.entity.ai.memory.MemoryModuleType.HOME
                        : net.minecraft.world.entity.ai.memory.MemoryModuleType.JOB_SITE;
        // Claimants are searched within ledgerRange of the block, not bellRange.
        List<Villager> workers = level.getEntitiesOfClass(Villager.class,
                new net.minecraft.world.phys.AABB(pos).inflate(config.ledgerRange),
                v -> v.getBrain().getMemory(claim).filter(at::equals).isPresent());
        // Every claimant glows for 10 seconds, but the message below names only the first one
        // found.
        workers.forEach(v -> v.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.GLOWING, 200, 0, false, false)));
        player.sendSystemMessage(workers.isEmpty()
                ? Component.literal(bed ? "Nobody sleeps in this bed yet" : "Nobody works at this station yet")
                        .withStyle(ChatFormatting.GRAY)
                : Component.literal(bed ? "Sleeps here: " : "Works here: ").withStyle(ChatFormatting.GREEN)
                        .append(workers.get(0).getDisplayName()), true);
        // Returning true makes the callback answer SUCCESS, which consumes the click.
        return true;
    }

    /** Draw villagers toward a player holding an emerald block. Returns how many. */
    public static int lure(ServerPlayer player) {
        // A range of zero or less turns luring off, and spectators never lure.
        if (config.lureRange <= 0 || player.isSpectator()) return 0;
        // The emerald block may be held in either hand.
        if (!player.getMainHandItem().is(Items.EMERALD_BLOCK)
                && !player.getOffhandItem().is(Items.EMERALD_BLOCK)) return 0;
        int n = 0;
        // Sleeping villagers and villagers riding something are left alone.
        for (Villager v : player.level().getEntitiesOfClass(Villager.class,
                player.getBoundingBox().inflate(config.lureRange),
                e -> e.isAlive() && !e.isSleeping() && !e.isPassenger())) {
            // WalkTarget at speed 0.6 that counts as reached within 2 blocks. It is set again on
            // each lure tick, so villagers stop following once nobody refreshes it.
            v.getBrain().setMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.WALK_TARGET,
                    new net.minecraft.world.entity.ai.memory.WalkTarget(player, 0.6f, 2));
            // The true flag makes the villager look at the player's eye height rather than their
            // feet.
            v.getBrain().setMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.LOOK_TARGET,
                    new net.minecraft.world.entity.ai.behavior.EntityTracker(player, true));
            n++;
        }
        return n;
    }

    /** A shift-click on a villager: describe it with an empty hand, heal it with food or raise trust with an emerald. */
    public static boolean gift(ServerPlayer player, Villager villager) {
        // The branches are tried in order: describe with an empty hand, then heal with food, then
        // an emerald gift. The first that applies returns true, and the callback then answers
        // SUCCESS.
        ItemStack hand = player.getMainHandItem();
        // Describing has no config switch; a villager with no offers falls through, and with an
        // empty hand the later checks fail, so the interaction proceeds as usual.
        if (hand.isEmpty() && player.isShiftKeyDown() && !villager.isBaby()
                && !villager.getOffers().isEmpty()) {
            player.sendSystemMessage(describe(villager), true);
            return true;
        }
        if (config.foodHeals && player.isShiftKeyDown() && !villager.isBaby()
                && villager.getHealth() < villager.getMaxHealth()
                && (hand.is(Items.BREAD) || hand.is(Items.CARROT) || hand.is(Items.POTATO) || hand.is(Items.BEETROOT))) {
            // Six health points, three hearts; a villager that is already at full health is never
            // fed.
            villager.heal(6f);
            // consume leaves the stack untouched for players with infinite materials, such as
            // creative players.
            hand.consume(1, player);
            player.level().sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    villager.getX(), villager.getY() + 1.5, villager.getZ(), 6, 0.3, 0.3, 0.3, 0);
            player.level().playSound(null, villager.blockPosition(),
                    SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 0.8f, 1f);
            return true;
        }
        // Any failed condition returns false, so a plain right-click still opens the usual trade
        // screen.
        if (config.emeraldGiftTrust <= 0 || !player.isShiftKeyDown()
                || !hand.is(Items.EMERALD) || villager.isBaby()) return false;
        // The gift adds emeraldGiftTrust points of TRADING gossip about this player to the
        // villager's gossip store.
        villager.getGossips().add(player.getUUID(), net.minecraft.world.entity.ai.gossip.GossipType.TRADING, config.emeraldGiftTrust);
        hand.consume(1, player);
        player.level().sendParticles(ParticleTypes.HAPPY_VILLAGER,
                villager.getX(), villager.getY() + 1.5, villager.getZ(), 6, 0.3, 0.3, 0.3, 0);
        // A higher pitch, 1.2, tells the emerald gift apart from feeding, which plays at pitch 1.
        player.level().playSound(null, villager.blockPosition(),
                SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 0.8f, 1.2f);
        return true;
    }

    /** One line on a villager's level, trades, home, workstation and health. */
    public static Component describe(Villager villager) {
        // cheap and dear count offers whose special price difference is below or above zero; left
        // counts offers that are not out of stock.
        int total = 0, left = 0, cheap = 0, dear = 0;
        for (net.minecraft.world.item.trading.MerchantOffer offer : villager.getOffers()) {
            total++;
            if (!offer.isOutOfStock()) left++;
            if (offer.getSpecialPriceDiff() < 0) cheap++;
            else if (offer.getSpecialPriceDiff() > 0) dear++;
        }
        // The xp part is shown only when xp is above zero. Below level 5 the array gives the total
        // xp for the next level: level 2 with 40 xp reads "(40/70 xp)", while a master reads just
        // "(300 xp)".
        return Component.literal(villager.getDisplayName().getString() + ", level "
                + villager.getVillagerData().level()
                + (villager.getVillagerXp() > 0 ? " (" + villager.getVillagerXp()
                + (villager.getVillagerData().level() < 5
                ? "/" + new int[]{0, 10, 70, 150, 250}[villager.getVillagerData().level()] : "") + " xp)" : "")
                + ": " + left + " of " + total + " trades in stock"
                + (cheap > 0 ? ", " + cheap + " at a discount" : "")
                + (dear > 0 ? ", " + dear + " at a surcharge" : "")
                + (total > 0 && left == 0 ? ", sold out until it restocks" : "")
                + (!villager.isBaby() && villager.getBrain().getMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.HOME).isEmpty() ? ", no bed" : "")
                + (!villager.isBaby() && total > 0 && villager.getBrain().getMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.JOB_SITE).isEmpty() ? ", no workstation" : "")
                + (villager.isBaby() ? ", a baby" : "")
                + (villager.getHealth() < villager.getMaxHealth()
                ? ", hurt (" + (int) Math.ceil(villager.getHealth()) + "/" + (int) villager.getMaxHealth() + ")" : ""))
                .withStyle(ChatFormatting.GOLD);
    }

    /** Clamp every live discount to the configured share of its original price. */
    public static void capDiscounts(Villager villager) {
        // The percentage is clamped to 0..100, so 0 removes every discount and 100 leaves them all
        // alone.
        int percent = Math.max(0, Math.min(100, config.maxDiscountPercent));
        for (net.minecraft.world.item.trading.MerchantOffer offer : villager.getOffers()) {
            // Integer division truncates toward zero. With a base cost of 20 and 30%, the floor is
            // -6 and a diff of -10 is raised to -6. With a base cost of 3, the floor is 0 and the
            // discount is removed entirely.
            int floor = -(offer.getBaseCostA().getCount() * percent / 100);
            // Only discounts deeper than the floor are changed; surcharges and smaller discounts
            // stay as they are.
            if (offer.getSpecialPriceDiff() < floor) offer.setSpecialPriceDiff(floor);
        }
    }

    /**
     * Give each trade extra uses for every rank above novice, by starting its use count below zero.
     */
    public static void bonusStock(Villager villager) {
        // Novices (level 1) get no bonus, and a level below 1 also counts as zero ranks.
        int ranks = Math.max(0, villager.getVillagerData().level() - 1);
        for (net.minecraft.world.item.trading.MerchantOffer offer : villager.getOffers()) {
            // Example: 12 max uses at 25% for a level 3 villager gives 12 * 25 * 2 / 100 = 6, so
            // uses start at -6 and the trade lasts 18 times before it is out of stock.
            int bonus = offer.getMaxUses() * Math.max(0, config.stockBonusPercentPerRank) * ranks / 100;
            // The use count is set, not added to, so calling this after trades have happened
            // replaces their uses with -bonus.
            if (bonus > 0) ((OfferUses) offer).hearthfolk$setUses(-bonus);
        }
    }

    /**
     * Each learned trade leaves one tag with this prefix, so the count of such tags is the number
     * of trades learned.
     */
    public static int studied(Villager villager) {
        return (int) villager.entityTags().stream().filter(t -> t.startsWith("hearthfolk.studied")).count();
    }

    /**
     * Let a master learn one trade it does not know yet, by rolling the trades of a random level and
     * keeping the first new one. Returns whether a trade was learned.
     */
    public static boolean study(Villager villager) {
        // Only on the server, and only when studies are enabled.
        if (config.masterStudies <= 0 || !(villager.level() instanceof ServerLevel level)) return false;
        VillagerData data = villager.getVillagerData();
        // Only masters (level 5) study, and only until masterStudies trades have been learned.
        if (data.level() < 5 || studied(villager) >= config.masterStudies) return false;
        net.minecraft.world.item.trading.MerchantOffers offers = villager.getOffers();
        // Negative uses from bonusStock do not count as trading; at least one offer must have been
        // used.
        if (offers.stream().noneMatch(offer -> offer.getUses() > 0)) return false; // only after someone has traded
        for (int attempt = 0; attempt < 8; attempt++) {
            int size = offers.size();
            // The level is set to a random 1..5 only for the next call, which appends that level's
            // trades to the offer list; the saved data is restored right after.
            villager.setVillagerData(data.withLevel(1 + villager.getRandom().nextInt(5)));
            ((VillagerPrices) villager).hearthfolk$updateTrades(level);
            villager.setVillagerData(data);

            net.minecraft.world.item.trading.MerchantOffer learned = null;
            // Offers from index size onward are the freshly rolled ones. An offer is known when an
            // old one has the same result item and the same first cost item, ignoring counts and
            // components.
            for (int i = size; i < offers.size(); i++) {
                net.minecraft.world.item.trading.MerchantOffer o = offers.get(i);
                boolean known = false;
                for (int j = 0; j < size; j++)
                    known |= ItemStack.isSameItem(offers.get(j).getResult(), o.getResult())
                            && ItemStack.isSameItem(offers.get(j).getBaseCostA(), o.getBaseCostA());
                if (!known && learned == null) learned = o;
            }
            while (offers.size() > size) offers.remove(offers.size() - 1);
            if (learned == null) continue;
            offers.add(learned);
            // Each study leaves a numbered tag, counted by studied().
            villager.addTag("hearthfolk.studied" + studied(villager));
            level.sendParticles(ParticleTypes.ENCHANT,
                    villager.getX(), villager.getY() + 1.6, villager.getZ(), 30, 0.4, 0.4, 0.4, 0.6);
            level.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_CELEBRATE,
                    SoundSource.NEUTRAL, 1f, 1f);
            level.playSound(null, villager.blockPosition(), SoundEvents.BOOK_PAGE_TURN,
                    SoundSource.NEUTRAL, 1f, 0.8f);
            // Players within 16 blocks of the villager are told on their action bar.
            for (ServerPlayer near : level.getEntitiesOfClass(
                    ServerPlayer.class, villager.getBoundingBox().inflate(16)))
                near.sendSystemMessage(Component.literal("A master " + data.profession().value().name().getString()
                        + " learned a new trade: ").withStyle(ChatFormatting.LIGHT_PURPLE)
                        .append(learned.getResult().getHoverName().copy().withStyle(ChatFormatting.WHITE)), true);
            return true;
        }
        return false;
    }

    /** Restock a villager that is due as soon as a player talks to it. */
    public static void restockOnTalk(Villager villager) {
        // shouldRestock decides whether the villager is due, and the restock only happens on the
        // server side.
        if (config.restockOnTalk && villager.level() instanceof ServerLevel level && villager.shouldRestock(level)) {
            villager.restock();
        }
    }

    /** A contract redraws the trades of a villager nobody has traded with. Returns whether the held item is a contract. */
    public static boolean useContract(Villager villager, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Any held item other than a contract returns false, so the caller can go on with its
        // normal handling.
        if (!stack.is(CONTRACT)) return false;
        if (player instanceof ServerPlayer sp && villager.level() instanceof ServerLevel level) {
            VillagerData data = villager.getVillagerData();
            // The refusals are checked in order: baby, no trade (jobless or nitwit), busy trading,
            // then already traded. Already traded means any xp, a level above novice, or an offer
            // with uses, the same test untouched() makes.
            String refuse = villager.isBaby() ? "Children do not sign contracts"
                    : data.profession().is(VillagerProfession.NONE) || data.profession().is(VillagerProfession.NITWIT) ? "This villager has no trade"
                    : villager.isTrading() ? "This villager is busy"
                    : villager.getVillagerXp() > 0 || data.level() > 1 || villager.getOffers().stream().anyMatch(o -> o.getUses() > 0)
                    ? "Someone has already traded with this villager" : null;
            if (refuse != null) {
                sp.sendSystemMessage(Component.literal(refuse).withStyle(ChatFormatting.RED), true);
                level.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 1f, 1f);
                // A refused contract is not used up, but the click still counts as handled.
                return true;
            }
            villager.setOffers(null); // draw the trades up afresh
            villager.getOffers(); // generate the new offers now
            // Players with infinite materials keep the contract.
            if (!sp.hasInfiniteMaterials()) stack.shrink(1);
            sp.sendSystemMessage(Component.literal("New trades drawn up for this villager").withStyle(ChatFormatting.GREEN), true);
            level.playSound(null, villager.blockPosition(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 1f, 1f);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, villager.getX(), villager.getY() + 1.2, villager.getZ(), 12, 0.4, 0.5, 0.4, 0.0);
            return true;
        }
        // On the client the click is also reported as handled, so the client and server agree that
        // a contract was used.
        return true;
    }

    /**
     * Empty client-to-server message sent by the trade screen's reroll button.
     */
    public record Reroll() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Reroll> TYPE = new CustomPacketPayload.Type<>(id("reroll"));
        /**
         * The unit codec writes nothing and always decodes to the same instance.
         */
        public static final net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, Reroll> CODEC =
                net.minecraft.network.codec.StreamCodec.unit(new Reroll());

        @Override
        public CustomPacketPayload.Type<Reroll> type() {
            return TYPE;
        }
    }

    /** Whether nobody has traded with the villager yet. */
    public static boolean untouched(Villager villager) {
        // A villager counts as untouched with zero xp, novice level and no offer used; negative
        // bonus uses still count as untouched.
        return villager.getVillagerXp() == 0 && villager.getVillagerData().level() <= 1
                && villager.getOffers().stream().noneMatch(o -> o.getUses() > 0);
    }

    /**
     * Redraw the trades of the untouched villager the player is trading with, and resend them.
     */
    public static boolean reroll(ServerPlayer player) {
        // The player must have a merchant trade screen open, and the button can be turned off in
        // the config.
        if (!config.rerollButton || !(player.containerMenu instanceof net.minecraft.world.inventory.MerchantMenu)) return false;
        // The villager is found as one within 8 blocks whose trading player is this player; the
        // first match decides, and a traded villager returns false.
        for (Villager villager : player.level().getEntitiesOfClass(Villager.class,
                player.getBoundingBox().inflate(8), v -> v.getTradingPlayer() == player)) {
            if (!untouched(villager)) return false;
            villager.setOffers(null); // offers are drawn up again on next access
            ((VillagerPrices) villager).hearthfolk$updateSpecialPrices(player);
            // The new offers go to the same container id, so the open trade screen updates in
            // place.
            player.sendMerchantOffers(player.containerMenu.containerId, villager.getOffers(),
                    villager.getVillagerData().level(), villager.getVillagerXp(),
                    villager.showProgressBar(), villager.canRestock());
            player.level().playSound(null, villager.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.NEUTRAL, 1f, 1f);
            return true;
        }
        return false;
    }

    /**
     * A horizontal-facing block whose only interaction is opening the ledger menu.
     */
    public static final class Ledger extends Block {
        // Base, post and book, facing north or south.
        private static final net.minecraft.world.phys.shapes.VoxelShape SHAPE = Shapes.or(
                box(3, 0, 3, 13, 2, 13), box(6, 2, 6, 10, 9, 10), box(1, 9, 2, 15, 12, 14));
        // The same with the book turned for east or west.
        private static final net.minecraft.world.phys.shapes.VoxelShape SHAPE_EW = Shapes.or(
                box(3, 0, 3, 13, 2, 13), box(6, 2, 6, 10, 9, 10), box(2, 9, 1, 14, 12, 15));

        /**
         * New states default to facing north until getStateForPlacement sets the facing.
         */
        Ledger(Properties properties) {
            super(properties);
            registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        }

        @Override
        protected void createBlockStateDefinition(net.minecraft.world.level.block.state.StateDefinition.Builder<Block, net.minecraft.world.level.block.state.BlockState> builder) {
            builder.add(BlockStateProperties.HORIZONTAL_FACING);
        }

        @Override
        public net.minecraft.world.level.block.state.BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext context) {
            // The ledger faces back toward the player who places it.
            return defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
        }

        @Override
        protected net.minecraft.world.level.block.state.BlockState rotate(net.minecraft.world.level.block.state.BlockState state, Rotation rotation) {
            return state.setValue(BlockStateProperties.HORIZONTAL_FACING, rotation.rotate(state.getValue(BlockStateProperties.HORIZONTAL_FACING)));
        }

        @Override
        protected net.minecraft.world.level.block.state.BlockState mirror(net.minecraft.world.level.block.state.BlockState state, Mirror mirror) {
            // Mirroring is done as the rotation that mirror gives for the current facing.
            return state.rotate(mirror.getRotation(state.getValue(BlockStateProperties.HORIZONTAL_FACING)));
        }

        @Override
        protected net.minecraft.world.phys.shapes.VoxelShape getShape(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.BlockGetter level, BlockPos pos, CollisionContext context) {
            // An east or west facing lies on the X axis and uses the turned book shape.
            return state.getValue(BlockStateProperties.HORIZONTAL_FACING).getAxis() == Direction.Axis.X ? SHAPE_EW : SHAPE;
        }

        @Override
        protected InteractionResult useItemOn(ItemStack stack, net.minecraft.world.level.block.state.BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
            // Only the main hand opens the ledger, so one click never opens it twice.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            // The menu is opened only on the server; the client still returns SUCCESS so the hand
            // swings.
            if (player instanceof ServerPlayer sp) {
                Hearthfolk.open(sp, pos);
                level.playSound(null, pos, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 1, 1);
            }
            return InteractionResult.SUCCESS;
        }
    }

    /**
     * One trade as shown in the ledger. offer indexes the villager's offer list at the time it was
     * built, stock is maxUses minus uses, which bonus stock can push above maxUses, and distance
     * is in whole blocks.
     */
    public record Line(UUID villager, int offer, ItemStack costA, ItemStack costB, ItemStack result,
                       String who, int rank, int distance, int stock, boolean ordered) {
        /**
         * The client sees no negative stock because the codec clamps it to zero.
         */
        public boolean soldOut() { return stock <= 0; }
    }

    /** The ledger's lines, sent to the client. */
    public record State(int containerId, int rev, List<Line> lines, int range) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<State> TYPE = new CustomPacketPayload.Type<>(id("state"));
        public static final net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, State> CODEC =
                net.minecraft.network.codec.StreamCodec.of((buf, s) -> {
                    // Fields go out as containerId, rev, range, count and then each line; the
                    // reader below must keep exactly this order, which differs from the record's
                    // component order.
                    buf.writeVarInt(s.containerId);
                    buf.writeVarInt(s.rev);
                    buf.writeVarInt(s.range);
                    buf.writeVarInt(s.lines.size());
                    for (Line l : s.lines) {
                        buf.writeUUID(l.villager);
                        buf.writeVarInt(l.offer);
                        // The optional codec allows empty stacks, which an offer without a second
                        // cost needs.
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, l.costA);
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, l.costB);
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, l.result);
                        buf.writeUtf(l.who);
                        buf.writeVarInt(l.rank);
                        buf.writeVarInt(l.distance);
                        // Stock is clamped to zero on the wire.
                        buf.writeVarInt(Math.max(0, l.stock));
                        buf.writeBoolean(l.ordered);
                    }
                }, buf -> {
                    int containerId = buf.readVarInt();
                    int rev = buf.readVarInt();
                    int range = buf.readVarInt();
                    List<Line> lines = new ArrayList<>();
                    // The count written before the lines drives the loop, so the lines decode in
                    // the same order they were written.
                    for (int n = buf.readVarInt(); n > 0; n--) {
                        lines.add(new Line(buf.readUUID(), buf.readVarInt(),
                                ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                                ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                                ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                                buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readBoolean()));
                    }
                    return new State(containerId, rev, lines, range);
                });

        @Override
        public CustomPacketPayload.Type<State> type() {
            return TYPE;
        }
    }

    /** Every trade of the adult villagers around a ledger, sorted by result name. */
    public static List<Line> lines(ServerLevel level, BlockPos ledger, Player viewer) {
        List<Line> out = new ArrayList<>();
        // Living adults in a cube of ledgerRange around the ledger; babies have no trades worth
        // listing.
        for (Villager v : level.getEntitiesOfClass(Villager.class,
                new net.minecraft.world.phys.AABB(ledger).inflate(config.ledgerRange), e -> e.isAlive() && !e.isBaby())) {
            String who = v.getVillagerData().profession().value().name().getString();
            // Rank is clamped to 1..5.
            int rank = Math.max(1, Math.min(5, v.getVillagerData().level()));
            // Distance is the straight-line distance truncated to whole blocks: offsets 3, 4, 0
            // give sqrt(25) = 5.
            int distance = (int) Math.sqrt(v.blockPosition().distSqr(ledger));
            boolean idle = !v.isTrading();
            // Special prices are set for the viewer only when the villager is not trading, and
            // reset after its lines are read, so a villager in a live trade keeps its prices for
            // that trade.
            if (idle) ((VillagerPrices) v).hearthfolk$updateSpecialPrices(viewer);
            for (int i = 0; i < v.getOffers().size(); i++) {
                net.minecraft.world.item.trading.MerchantOffer offer = v.getOffers().get(i);
                // Stacks are copied so later changes to the offers do not alter a built Line.
                out.add(new Line(v.getUUID(), i, offer.getCostA().copy(), offer.getCostB().copy(),
                        offer.getResult().copy(), who, rank, distance,
                        offer.getMaxUses() - offer.getUses(), Orders.has(level, ledger, offer)));
            }
            if (idle) ((VillagerPrices) v).hearthfolk$resetSpecialPrices();
        }
        // Sorted by result name, ignoring case, then by villager and offer index. Equal inputs
        // always give the same order, which the Menu's change check relies on.
        out.sort(java.util.Comparator.comparing((Line l) -> l.result.getHoverName().getString(), String.CASE_INSENSITIVE_ORDER)
                .thenComparing(Line::villager).thenComparingInt(Line::offer));
        return out;
    }

    private static int count(Inventory inv, net.minecraft.world.item.trading.ItemCost cost) {
        int n = 0;
        // Sums the counts of every slot that matches the cost, item and components alike.
        for (int i = 0; i < inv.getContainerSize(); i++) if (cost.test(inv.getItem(i))) n += inv.getItem(i).getCount();
        return n;
    }

    private static void take(Inventory inv, net.minecraft.world.item.trading.ItemCost cost, int amount) {
        // Takes from slots in slot order until amount is met. It does not check the total, so
        // callers first make sure count() covers it.
        for (int i = 0; i < inv.getContainerSize() && amount > 0; i++) {
            ItemStack s = inv.getItem(i);
            if (cost.test(s)) {
                int n = Math.min(amount, s.getCount());
                s.shrink(n);
                amount -= n;
            }
        }
    }

    /** Buy a ledger line once, or up to 64 times. Returns how many trades went through. */
    public static int trade(ServerPlayer player, BlockPos ledger, Line line, boolean many) {
        ServerLevel level = player.level();
        String refuse = null;
        // The villager is looked up by UUID and must be alive; the line's offer index is checked
        // against the current offer list.
        Villager v = level.getEntity(line.villager) instanceof Villager found && found.isAlive() ? found : null;
        net.minecraft.world.item.trading.MerchantOffer offer = v == null || line.offer >= v.getOffers().size()
                ? null : v.getOffers().get(line.offer);
        // The reach limit is ledgerRange times the square root of 3, the corner of the search
        // cube: for 48 blocks, distances above about 83.1 blocks (squared above 6912) are refused.
        if (v == null || v.blockPosition().distSqr(ledger) > (double) config.ledgerRange * config.ledgerRange * 3) {
            refuse = "That villager is out of reach";
        } else if (offer == null || !ItemStack.isSameItemSameComponents(offer.getResult(), line.result)) {
            refuse = "That trade is no longer offered";
        } else if (v.isTrading()) {
            refuse = "That villager is busy with someone";
        } else if (v.isSleeping()) {
            refuse = "That villager is asleep";
        } else if (offer.isOutOfStock()) {
            refuse = "Sold out until the villager restocks";
        }
        int done = 0;
        if (refuse == null) {
            ((VillagerPrices) v).hearthfolk$updateSpecialPrices(player);
            v.setTradingPlayer(player); // so the trade is credited to this player
            try {
                Inventory inv = player.getInventory();
                // One round, or up to 64, stopping early when the offer runs out of stock or the
                // player cannot pay a round.
                for (; done < (many ? 64 : 1) && !offer.isOutOfStock(); done++) {
                    ItemStack a = offer.getCostA(), b = offer.getCostB();
                    // Both costs are checked before either is taken, so a round never removes cost
                    // A and then fails on cost B. Two costs of the same item are counted together.
                    if (count(inv, offer.getItemCostA()) < a.getCount() + (!b.isEmpty() && ItemStack.isSameItem(a, b) ? b.getCount() : 0)
                            || !b.isEmpty() && count(inv, offer.getItemCostB().orElseThrow()) < b.getCount()) break;
                    take(inv, offer.getItemCostA(), a.getCount());
                    if (!b.isEmpty()) take(inv, offer.getItemCostB().orElseThrow(), b.getCount());
                    // notifyTrade advances the offer's uses, so the out-of-stock test sees each
                    // round.
                    ItemStack bought = offer.assemble();
                    v.notifyTrade(offer);
                    player.awardStat(net.minecraft.stats.Stats.TRADED_WITH_VILLAGER);
                    // The bought stack goes into the inventory, and whatever does not fit is
                    // dropped at the player.
                    inv.placeItemBackInInventory(bought, Prediction.SERVER_ONLY);
                }
            } finally {
                // The trading player is cleared even if a round throws, so the villager is never
                // left marked busy.
                v.setTradingPlayer(null);
            }
            // Move the experience orbs the trades just dropped to the player.
            for (ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, v.getBoundingBox().inflate(1.5), o -> o.tickCount == 0)) {
                orb.snapTo(player.getX(), player.getY() + 0.5, player.getZ());
            }
            // done is 0 only when the first round could not be paid for.
            if (done == 0) refuse = "You cannot afford that";
        }
        if (refuse != null) {
            player.sendSystemMessage(Component.literal(refuse).withStyle(ChatFormatting.RED), true);
            level.playSound(null, player.blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 0.8f, 1f);
        } else {
            level.playSound(null, player.blockPosition(), SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 0.8f, 1f);
        }
        // The count is 0 for any refusal.
        return done;
    }

    /**
     * The client side builds the menu with a null ledger; that copy only holds the states it
     * receives and skips all server work.
     */
    public static final MenuType<Menu> MENU = Registry.register(BuiltInRegistries.MENU, id("trade_ledger"),
            new MenuType((syncId, inv) -> new Menu(syncId, inv, null), FeatureFlags.VANILLA_SET));

    /**
     * openMenu builds the server Menu with this ledger position, and the first state is sent only
     * if that menu is now the open one.
     */
    static void open(ServerPlayer player, BlockPos ledger) {
        player.openMenu(new SimpleMenuProvider((syncId, inv, p) -> new Menu(syncId, inv, ledger), Component.translatable("block.hearthfolk.trade_ledger")));
        if (player.containerMenu instanceof Menu menu) menu.refresh(player);
    }

    public static final class Menu extends AbstractContainerMenu {
        /** Button actions; a button id packs the action in the low three bits, the line in the next 21 and the revision in the top eight. */
        public static final int TRADE = 0, TRADE_MANY = 1, FIND = 2, ORDER = 3;

        /**
         * Starts at rev 0 with no lines, so the first send carries rev 1.
         */
        public State state = new State(0, 0, List.of(), config.ledgerRange);
        /**
         * Null on the client, where lines are never built.
         */
        private final BlockPos ledger;
        // The last states sent, so a click is resolved against the lines the player saw.
        private final java.util.ArrayDeque<State> sent = new java.util.ArrayDeque<>();
        private final Player owner;
        /**
         * Counts broadcastChanges calls for the 20-tick resend check.
         */
        private int ticks;

        Menu(int syncId, Inventory inv, BlockPos ledger) {
            super(MENU, syncId);
            this.ledger = ledger;
            this.owner = inv.player;
            // Adds the player's inventory and hotbar slots, starting at screen position 38, 143.
            addStandardInventorySlots(inv, 38, 143);
        }

        public int button(int mode, int index) {
            return mode | (index << 3) | ((state.rev & 0xFF) << 24);
        }

        /**
         * Server only, because the level is cast to ServerLevel.
         */
        public void refresh(Player player) {
            send(player, Hearthfolk.lines((ServerLevel) player.level(), ledger, player));
        }

        /**
         * Each send raises rev by one and keeps only the last 8 states, so their low bytes never
         * repeat within the deque.
         */
        private void send(Player player, List<Line> lines) {
            state = new State(containerId, state.rev + 1, lines, config.ledgerRange);
            sent.addLast(state);
            if (sent.size() > 8) sent.removeFirst();
            ServerPlayNetworking.send((ServerPlayer) player, state);
        }

        /**
         * Runs each server tick while the menu is open; the client copy has no ledger and returns
         * at once.
         */
        @Override
        public void broadcastChanges() {
            super.broadcastChanges();
            // Every 20 ticks, resend the lines if any of them changed.
            if (ledger == null || ++ticks % 20 != 0 || !(owner instanceof ServerPlayer)) return;
            List<Line> now = Hearthfolk.lines((ServerLevel) owner.level(), ledger, owner);
            // Distance and name are not compared, so villagers walking about do not cause a resend
            // by themselves.
            boolean same = now.size() == state.lines.size();
            for (int i = 0; same && i < now.size(); i++) {
                Line a = now.get(i), b = state.lines.get(i);
                same = a.villager.equals(b.villager) && a.offer == b.offer && a.stock == b.stock
                        && a.rank == b.rank && a.ordered == b.ordered
                        && ItemStack.matches(a.costA, b.costA)
                        && ItemStack.matches(a.costB, b.costB)
                        && ItemStack.matches(a.result, b.result);
            }
            if (!same) send(owner, now);
        }

        @Override
        public boolean clickMenuButton(Player player, int id) {
            if (!(player instanceof ServerPlayer sp)) return false;
            // The unsigned shift recovers the top byte even when rev's low byte is 128 or more and
            // the id is negative.
            int mode = id & 7, index = (id >> 3) & 0x1FFFFF, rev = id >>> 24;
            State seen = null;
            // The first stored state with the same rev byte and enough lines is used; a click on a
            // state older than the last 8 matches nothing.
            for (State s : sent)
                if ((s.rev & 0xFF) == rev && index < s.lines.size()) {
                    seen = s;
                    break;
                }
            // An unmatched click does nothing but still gets a refresh below.
            if (seen != null) {
                Line line = seen.lines.get(index);
                if (mode == FIND) {
                    if (sp.level().getEntity(line.villager) instanceof Villager v && v.isAlive()) {
                        // 600 ticks is the 30 seconds that the message states.
                        v.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                                net.minecraft.world.effect.MobEffects.GLOWING, 600, 0, false, false));
                        sp.sendSystemMessage(Component.literal("Glowing for 30 seconds: " + line.who
                                + " at " + v.blockPosition().toShortString()).withStyle(ChatFormatting.AQUA), true);
                    }
                } else if (mode == ORDER) {
                    Orders.toggle(sp, ledger, line);
                } else if (mode == TRADE || mode == TRADE_MANY) {
                    // The count of trades made is not used here; the refresh shows the new stock.
                    Hearthfolk.trade(sp, ledger, line, mode == TRADE_MANY);
                }
            }
            refresh(player); // always answer with the current lines
            return true;
        }

        @Override
        public ItemStack quickMoveStack(Player player, int slot) {
            // Shift-clicking a slot moves nothing.
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            // The client copy is always valid. On the server, the block must still be a ledger and
            // the player within 8 blocks (64 squared) of its centre.
            return ledger == null || player.level().getBlockState(ledger).is(LEDGER)
                    && player.distanceToSqr(ledger.getX() + 0.5, ledger.getY() + 0.5, ledger.getZ() + 0.5) <= 64.0;
        }
    }
}
