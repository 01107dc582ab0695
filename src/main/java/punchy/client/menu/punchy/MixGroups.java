/*
 * Sorts slot ids into display groups. Each named group takes the given ids it knows, in the
 * group's own order, and every id left over goes to OTHER in its input order. arrange fills an
 * insertion-ordered map, so groups come out in enum order, and it leaves out any group that ends
 * up empty.
 */
package punchy.client.menu.punchy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import punchy.client.menu.api.Text;

/** The Mix tab's groups of known slots; other slots go last. */
public final class MixGroups {
    private MixGroups() {}

    public enum Group {
        MELEE("Melee", "sword", "axe", "mace"),
        TOOLS("Tools", "pickaxe", "shovel", "hoe", "fishing_rod"),
        RANGED("Ranged & Shields", "bow", "crossbow", "trident", "shield"),
        OTHER("Other");

        private final String english;
        private final List<String> slots;

        Group(String english, String... slots) {
            this.english = english;
            this.slots = List.of(slots);
        }

        public String id() {
            return name().toLowerCase();
        }

        public Text title() {
            return Text.key("punchy.menu.mix.group." + id(), english);
        }
    }

    public static Map<Group, List<String>> arrange(List<String> slotIds) {
        Map<Group, List<String>> arranged = new LinkedHashMap<>();
        List<String> other = new ArrayList<>(slotIds);
        for (Group group : Group.values()) {
            // For OTHER the list is the running remainder. For example, [bow, sword, wand] gives
            // MELEE [sword], RANGED [bow] and OTHER [wand], with TOOLS absent.
            List<String> slots = group == Group.OTHER ? other : group.slots.stream().filter(slotIds::contains).toList();
            if (!slots.isEmpty()) {
                // The copy is needed because OTHER's list is the live remainder, which the next
                // line empties by removing it from itself.
                arranged.put(group, List.copyOf(slots));
            }
            other.removeAll(slots);
        }
        return arranged;
    }
}
