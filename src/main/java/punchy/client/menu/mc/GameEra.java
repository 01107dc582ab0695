/*
 * Supplies the menu's game-version-bound pieces: the Hand Editor page built on the shared `Ui`,
 * and item-id checks against the game's item registry.
 */
package punchy.client.menu.mc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.punchy.CustomPage;
import punchy.client.menu.punchy.PunchyEra;

/** The menu's version-bound parts for this game version. */
public record GameEra(Ui ui) implements PunchyEra {
    @Override
    public CustomPage handEditor() {
        return new HandEditorPage(ui);
    }

    @Override
    public boolean itemExists(String id) {
        Identifier parsed = Identifier.tryParse(id);
        // A malformed id gives null from `tryParse`, so it reports false without touching the
        // registry.
        return parsed != null && BuiltInRegistries.ITEM.getValue(parsed) != null;
    }
}
