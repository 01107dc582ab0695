/*
 * Edits PunchyConfig's item blacklist in place. `entries` returns the config's own list, so add
 * and remove change it directly, then save the config and refresh the rows. Adding uses a name
 * dialog that validates as you type. The typed id is then given a namespace if needed and checked
 * again before it is stored.
 */
package punchy.client.menu.punchy;

import java.util.List;
import java.util.function.Supplier;

import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.ui.Widget;
import punchy.config.PunchyConfig;

/** The Item Blacklist tab: an add row, then a row per blocked item id with its remove button. */
final class BlacklistPage extends ListPage {
    BlacklistPage(PunchyMenu menu, TabSpec tab) {
        super(menu, tab);
        action("blacklist.add", "Block an item", "Type its id, like minecraft:torch.", tr("action.add", "Add..."),
                this::askAdd);
        empty(tr("blacklist.empty", "No items are blocked."));
    }

    @Override
    List<String> entries() {
        // The live config list, not a copy, so the mutations below are the config change.
        return PunchyConfig.get().blacklist;
    }

    @Override
    void buttons(FlowRow row, Supplier<String> entry) {
        button(row, tr("action.remove", "Remove"), entry, id -> {
            // Removes the first equal id; saving follows at once so the file matches the list.
            entries().remove(id);
            PunchyConfig.save();
            refresh();
        });
    }

    private void askAdd(Widget opener) {
        new NameDialog("blacklist.add", tr("row.blacklist.add", "Block an item"), "minecraft:torch",
                tr("dialog.cancel", "Cancel"), tr("action.block", "Block"), "",
                typed -> typed.isBlank() || menu.era().itemExists(typed.strip()) ? ""
                        : tr("blacklist.unknown", "No item has this id."),
                typed -> add(typed, opener), opener).open(ui);
    }

    private void add(String typed, Widget opener) {
        // An id without a namespace gets `minecraft:`, so `torch` becomes `minecraft:torch`.
        String id = typed.contains(":") ? typed : "minecraft:" + typed;
        if (!menu.era().itemExists(id)) {
            // The error's second argument reopens the dialog from the same opener, letting the
            // user retry.
            menu.notifier().error(Text.key("punchy.menu.blacklist.unknown_id", "No item has the id %s.")
                    .withArgs(typed), () -> askAdd(opener));
        } else if (!entries().contains(id)) {
            entries().add(id);
            PunchyConfig.save();
            refresh();
        }
    }
}
