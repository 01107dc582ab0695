/*
 * Picks an item to show for a Mix slot: the first of minecraft:diamond_S, iron_S or S that the
 * game has, else null.
 */
package punchy.client.menu.punchy;

import java.util.function.Predicate;
import java.util.stream.Stream;

import punchy.client.menu.core.ItemKey;

public final class RepresentativeStacks {
    private RepresentativeStacks() {}

    public static ItemKey iconFor(String slot, Predicate<String> itemExists) {
        return Stream.of("diamond_" + slot, "iron_" + slot, slot).map(id -> "minecraft:" + id).filter(itemExists)
                .findFirst().map(ItemKey::new).orElse(null);
    }
}
