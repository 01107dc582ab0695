package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Stand-in for the game's built-in registries: a handful of vanilla items. */
public final class BuiltInRegistries {
    /**
     * Unlisted ids give null; the game's registry has every item and gives air.
     */
    public static final Registry<Item> ITEM = items("stone", "diamond_sword", "bow", "shield", "trident",
            "fishing_rod", "crossbow", "torch", "apple", "diamond_axe", "mace", "diamond_pickaxe", "diamond_shovel",
            "diamond_hoe");

    private BuiltInRegistries() {}

    private static Registry<Item> items(String... paths) {
        Map<Identifier, Item> entries = new LinkedHashMap<>();
        for (String path : paths) {
            entries.put(Identifier.fromNamespaceAndPath("minecraft", path), new Item());
        }
        return new Registry<>(entries);
    }
}
