/*
 * Base for pages that show a list of strings: subclasses supply the entries and per-entry buttons.
 * It builds action rows, an empty-list notice and one `FlowRow` per entry index. `refresh`
 * snapshots the entries and only ever adds rows. Rows past the current size hide instead of being
 * removed. Each row reads its entry through its index into the snapshot, so rows follow the list
 * after every refresh.
 */
package punchy.client.menu.punchy;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.ui.Button;
import punchy.client.menu.core.ui.Page;
import punchy.client.menu.core.ui.Row;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.core.ui.Widget;

/** Action rows, then a row per entry of a list; the rows stay, so row {@code i} shows entry {@code i} or hides. */
abstract class ListPage implements CustomPage {
    final PunchyMenu menu;
    final Ui ui;
    final Page page;
    /**
     * Snapshot the rows read from, replaced whole on each refresh.
     */
    private List<String> entries = List.of();
    /**
     * Number of entry rows created so far; it only grows.
     */
    private int rows;

    ListPage(PunchyMenu menu, TabSpec tab) {
        this.menu = menu;
        ui = menu.ui();
        page = new Page(tab.fullId(), ui.tr(tab.label()), ui.tr(tab.subtitle()), null);
    }

    abstract List<String> entries();

    abstract void buttons(FlowRow row, Supplier<String> entry);

    String label(String entry) {
        return entry;
    }

    String tr(String key, String english) {
        return ui.tr(Text.key("punchy.menu." + key, english));
    }

    /** An action row; its button gives {@code run} the row, to open a dialog from. */
    void action(String id, String title, String description, String button, Consumer<Widget> run) {
        Row row = new Row(id, Row.Kind.ACTION, tr("row." + id, title), tr("row." + id + ".desc", description));
        // The button passes its own row to `run`, so a dialog can open from it.
        row.setControl(new Button(id + "/control", button, Button.Style.SECONDARY, () -> run.accept(row)));
        page.addRow(row);
    }

    /** Ends the action rows with the line shown while the list is empty. */
    void empty(String text) {
        Row row = new Row.Info(page.id() + ".empty", "", text);
        // Checks the snapshot, so the notice changes only after a refresh.
        row.visibleWhen(() -> entries.isEmpty());
        page.addRow(row);
        // First refresh happens here; subclasses call `empty` after their action rows, so the
        // entry rows land below them.
        refresh();
    }

    void refresh() {
        // `List.copyOf` rejects null elements, so `entries()` must not hold nulls.
        entries = List.copyOf(entries());
        // Creates rows only for new indexes. Growing from 2 to 5 entries adds rows 2 to 4;
        // shrinking to 1 keeps them all, and rows 1 to 4 hide.
        for (; rows < entries.size(); rows++) {
            int index = rows;
            // Hidden rows past the end read an empty string instead of throwing.
            Supplier<String> entry = () -> index < entries.size() ? entries.get(index) : "";
            FlowRow row = new FlowRow(page.id() + ".entry." + index);
            // Fixed 200-unit name caption that never spins.
            row.add(new Caption(row.id() + "/name", () -> label(entry.get()), () -> false), 200);
            buttons(row, entry);
            row.visibleWhen(() -> index < entries.size());
            page.addRow(row);
        }
        // Sync lets rows re-check visibility against the new snapshot.
        page.sync();
    }

    void button(FlowRow row, String label, Supplier<String> entry, Consumer<String> action) {
        Button button = new Button(row.id() + "/" + label, label, Button.Style.SECONDARY,
                () -> action.accept(entry.get()));
        // The button's preferred width is asked again on each layout.
        row.add(button, button::preferredWidth, () -> true);
    }

    @Override
    public Page page() {
        return page;
    }

    @Override
    public void entered() {
        // Refreshing on entry picks up list changes made while the page was away.
        refresh();
    }
}
