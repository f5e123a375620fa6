/*
 * Lets code add items to creative tabs: listeners are kept per tab key, and when NeoForge builds a
 * tab each of that tab's listeners gets an Entries that inserts one item after another.
 */
package com.renretra.hearthfolk.port;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    /** The listeners that change one tab's contents. */
    public static Event<ModifyEntries> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        // The same Event comes back for the same key, so listeners added before the tab builds are
        // the ones build finds.
        return EVENTS.computeIfAbsent(tab, k -> new Event<>());
    }

    /** Fired from NeoForge's BuildCreativeModeTabContentsEvent for that tab. */
    public static void build(BuildCreativeModeTabContentsEvent event) {
        for (ModifyEntries l : modifyOutputEvent(event.getTabKey()).all()) {
            // Each item becomes a one-item stack, shown in its tab and in search.
            l.modifyEntries((after, item) -> event.insertAfter(new ItemStack(after), new ItemStack(item),
                    CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS));
        }
    }

    public interface ModifyEntries {
        void modifyEntries(Entries out);
    }

    public interface Entries {
        void insertAfter(Item after, Item item);
    }
}
