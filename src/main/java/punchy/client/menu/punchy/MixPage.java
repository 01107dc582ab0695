/*
 * Builds the Mix tab: a toolbar row first, then for each slot group a collapsible header followed
 * by one card per slot that has at least one option. Row and header visibility are predicates
 * evaluated on each page.sync, and they read state shared across the page: the collapsed set, the
 * folded search filter and whether any slot offers a real choice. Picks, setup loads,
 * resource-order resets and forgetting the setup name each record an undo entry whose undo and
 * redo lambdas restore state through the applier or the setup store and then resync. The toolbar's
 * controls are rebuilt from the setup store whenever the setups or the active name may have
 * changed. The set of explicitly chosen slots, which feeds the header counts, is recomputed on
 * toolbar sync and whenever the applier state changes between ticks.
 */
package punchy.client.menu.punchy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.ui.Button;
import punchy.client.menu.core.ui.Dialog;
import punchy.client.menu.core.ui.Dropdown;
import punchy.client.menu.core.ui.Page;
import punchy.client.menu.core.ui.PopupList;
import punchy.client.menu.core.ui.Row;
import punchy.client.menu.core.ui.SearchIndex;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.core.ui.UndoStack;
import punchy.client.menu.core.ui.Widget;

/**
 * The Mix tab: per-slot pack choices grouped by kind, with a toolbar for named
 * setups. Changes to selections go through {@link MixApplier}; this page only
 * observes it and changes selections through it.
 */
final class MixPage implements CustomPage {
    /**
     * Choice at index 0 of the setup dropdown; picking it only forgets the active setup name and
     * loads nothing.
     */
    private static final Text SETUP_NONE = Text.key("punchy.menu.mix.setup.none", "Current choices");
    private static final Text NO_SETUPS =
            Text.key("punchy.menu.mix.setup.empty", "No setups yet. Use Save as to keep your current choices.");
    private static final Text SAVE_AS = Text.key("punchy.menu.mix.save_as", "Save as...");
    private static final Text OVERFLOW = Text.key("punchy.menu.mix.more", "...");
    private static final Text RESOURCE_ORDER = Text.key("punchy.menu.mix.resource_order", "Use resource pack order");
    private static final Text APPLY_NOW = Text.key("punchy.menu.mix.apply_now", "Apply now");
    private static final Text APPLYING = Text.key("punchy.menu.mix.applying", "Applying pack choices");
    private static final Text WAITING = Text.key("punchy.menu.mix.waiting", "Applying in a moment");
    private static final Text DELETE_SETUP = Text.key("punchy.menu.mix.delete_setup", "Delete setup");
    private static final Text DELETE_NAMED = Text.key("punchy.menu.mix.delete_named", "Delete setup %s");
    private static final Text OPEN_FOLDER = Text.key("punchy.menu.mix.open_folder", "Open folder");
    private static final Text INHERITS = Text.key("punchy.menu.badge.inherits", "Inherits");
    private static final Text BUILT_IN = Text.key("punchy.menu.badge.built_in", "Built-in");
    private static final Text EMPTY = Text.key("punchy.menu.mix.empty",
            "Only Punchy's default animations are available. Add animation resource packs to choose between them.");
    private static final Text UNDO = Text.key("punchy.menu.toast.undo", "Undo");

    private final PunchyMenu menu;
    private final MixApplier applier;
    private final PunchyBackend backend;
    private final Ui ui;
    private final Page page;
    private final MixSubject subject;
    private final Toolbar toolbar;
    /**
     * Groups whose slot rows are hidden while no search filter is set; header clicks toggle
     * membership.
     */
    private final Set<MixGroups.Group> collapsed = EnumSet.noneOf(MixGroups.Group.class);
    /**
     * Insertion order follows MixGroups.arrange, so headers are added in that order. Only groups
     * with at least one row get an entry, which groupShown and groupDetail rely on when they call
     * get without a null check.
     */
    private final Map<MixGroups.Group, List<MixSlotRow>> slotRows = new LinkedHashMap<>();
    /**
     * True only when some slot has two or more options; when false, every header and slot row is
     * hidden and an info row stands in.
     */
    private boolean hasChoices;
    /**
     * Folded, stripped search query; the empty string means no filter is active.
     */
    private String filter = "";
    /** Slots with an explicit pack choice; refreshed on sync and when the applier state changes. */
    private Set<String> explicit = Set.of();
    /**
     * Applier state seen at the previous tick, so the explicit set is recomputed only on a state
     * transition, not on every frame.
     */
    private MixApplier.State lastState = MixApplier.State.IDLE;

    MixPage(PunchyMenu menu, TabSpec tab) {
        this.menu = menu;
        this.applier = menu.mix();
        this.backend = menu.backend();
        this.ui = menu.ui();
        // A missing subtitle becomes an empty string instead of being passed to the translator.
        this.page = new Page(tab.fullId(), ui.tr(tab.label()), tab.subtitle() == null ? "" : ui.tr(tab.subtitle()), null);
        List<String> slotIds = backend.mixSlotIds();
        this.subject = menu.mixSubject();
        this.toolbar = new Toolbar();
        // Added before any slot rows so the toolbar stays the top row even when the list is empty.
        page.addRow(toolbar);
        Map<MixGroups.Group, List<String>> arranged = MixGroups.arrange(slotIds);
        boolean choices = false;
        for (Map.Entry<MixGroups.Group, List<String>> entry : arranged.entrySet()) {
            List<MixSlotRow> rows = new ArrayList<>();
            for (String slot : entry.getValue()) {
                List<MixOption> options = backend.mixOptions(slot);
                // A slot without options gets no row.
                if (options.isEmpty()) {
                    continue;
                }
                // Example: slots with 1, 1 and 3 options set choices to true. If every slot has
                // exactly one option, they all still get rows, but the page shows the empty info
                // row instead.
                choices |= options.size() > 1;
                MixSlotRow row = new MixSlotRow(this, slot, backend.mixSlotLabel(slot),
                        RepresentativeStacks.iconFor(slot, menu.era()::itemExists), options);
                // The predicate captures the group key and row and is evaluated on every sync, so
                // collapse and filter changes need only page.sync.
                row.visibleWhen(() -> rowShown(entry.getKey(), row));
                rows.add(row);
            }
            // A group whose slots all lack options gets no map entry and therefore no header.
            if (rows.isEmpty()) {
                continue;
            }
            slotRows.put(entry.getKey(), rows);
        }
        this.hasChoices = choices;
        if (!choices) {
            // The toolbar stays; an info row explains the empty list.
            page.addRow(new Row.Info("mix.empty", "", ui.tr(EMPTY)));
        } else {
            for (Map.Entry<MixGroups.Group, List<MixSlotRow>> entry : slotRows.entrySet()) {
                MixGroups.Group group = entry.getKey();
                GroupHeaderRow header = new GroupHeaderRow("mix.group." + group.id(),
                        ui.tr(group.title()), () -> groupDetail(group), () -> collapsed.contains(group),
                        () -> toggleGroup(group));
                header.visibleWhen(() -> groupShown(group));
                page.addRow(header);
                entry.getValue().forEach(page::addRow);
            }
        }
        // Fills the toolbar, which was added above with no controls.
        refreshSetups();
        // Keep the changed counts current on resync.
        toolbar.onSync(this::refreshExplicit);
        // Seeds the explicit set before the first sync; the onSync hook above keeps it current
        // afterwards.
        refreshExplicit();
    }

    private void refreshExplicit() {
        // Copies the keys of the current selection map into an immutable set, so the header counts
        // read a stable set between refreshes.
        explicit = Set.copyOf(PunchySettings.mixSelections(backend.snapshot()).keySet());
    }

    @Override
    public Page page() {
        return page;
    }

    @Override
    public boolean ownsSearch() {
        return true;
    }

    @Override
    public void search(String query) {
        // A null query counts as empty. Comparing the folded form means a query that folds to the
        // same filter causes no resync.
        String folded = query == null ? "" : SearchIndex.fold(query.strip());
        if (!folded.equals(filter)) {
            this.filter = folded;
            page.sync();
        }
    }

    @Override
    public void entered() {
        // Rebuilds the toolbar from the setup store's current list and active name before
        // resyncing the rows.
        refreshSetups();
        page.sync();
    }

    @Override
    public void left() {
        // Apply pending choices when leaving the tab.
        applier.flush();
    }

    @Override
    public void tick() {
        // Reading the state twice is harmless here; the point is to refresh the header counts once
        // per transition, for example from APPLYING back to IDLE.
        if (applier.state() != lastState) {
            this.lastState = applier.state();
            refreshExplicit();
        }
    }

    // ---------------------------------------------------------- shared access

    MixApplier applier() {
        return applier;
    }

    MixSubject subject() {
        return subject;
    }

    /** Translated badge for slots that inherit their kind. */
    String inheritsBadge() {
        return ui.tr(INHERITS);
    }

    String builtInBadge() {
        return ui.tr(BUILT_IN);
    }

    /**
     * Returns a fresh flat list in group order; changing it does not affect the grouped map.
     */
    List<MixSlotRow> slotRows() {
        List<MixSlotRow> all = new ArrayList<>();
        slotRows.values().forEach(all::addAll);
        return all;
    }

    boolean hasChoices() {
        return hasChoices;
    }

    Toolbar toolbar() {
        return toolbar;
    }

    boolean isCollapsed(MixGroups.Group group) {
        return collapsed.contains(group);
    }

    /**
     * A non-empty filter overrides collapsing: a matching row inside a collapsed group still shows
     * while searching.
     */
    private boolean rowShown(MixGroups.Group group, MixSlotRow row) {
        if (!hasChoices) {
            return false;
        }
        if (!filter.isEmpty()) {
            return row.matches(filter);
        }
        return !collapsed.contains(group);
    }

    private boolean groupShown(MixGroups.Group group) {
        if (!hasChoices) {
            return false;
        }
        // Without a filter, every header shows, including headers of collapsed groups, so they can
        // be expanded again.
        if (filter.isEmpty()) {
            return true;
        }
        // While filtering, a header shows only if any of its rows matches.
        return slotRows.get(group).stream().anyMatch(row -> row.matches(filter));
    }

    private void toggleGroup(MixGroups.Group group) {
        // remove returns false when the group was not collapsed, so this one call toggles in both
        // directions.
        if (!collapsed.remove(group)) {
            collapsed.add(group);
        }
        page.sync();
    }

    private String groupDetail(MixGroups.Group group) {
        List<MixSlotRow> rows = slotRows.get(group);
        // Example: a group of 5 rows where 2 slots have explicit choices yields "5, 2 changed";
        // with none it yields just "5".
        long changed = rows.stream().filter(row -> explicit.contains(row.slot())).count();
        return changed == 0 ? Integer.toString(rows.size())
                : ui.tr(Text.key("punchy.menu.mix.group_detail", "%s, %s changed")
                .withArgs(rows.size(), changed));
    }

    // ---------------------------------------------------------- choice

    /** Selects an option for a slot as one undoable step. */
    void pick(String slot, String option) {
        // Re-picking the current option is a no-op and records no undo entry.
        if (Objects.equals(applier.selected(slot), option)) {
            return;
        }
        // Captured before the pick so undo restores the slot's full prior state, not just its
        // previous option id.
        MixApplier.SlotState before = applier.slotState(slot);
        applier.pick(slot, option);
        String rowId = "mix.slot." + slot;
        // Undo restores the captured slot state; redo repeats the same pick. Both resync so the
        // card shows the result.
        ui.record(new UndoStack.Entry(rowId, List.of(rowId), false,
                () -> {
                    applier.restoreSlot(before);
                    page.sync();
                },
                () -> {
                    applier.pick(slot, option);
                    page.sync();
                }));
        page.sync();
    }

    // ---------------------------------------------------------- setups

    private List<String> setups() {
        return backend.mixProfiles().list();
    }

    private void refreshSetups() {
        toolbar.rebuild();
    }

    private void loadSetup(String name) {
        // The maps and the active name are both captured, because undo has to restore each of
        // them.
        MixApplier.Maps before = applier.maps();
        String activeBefore = backend.mixProfiles().active();
        // On failure an error with a retry action is shown and the toolbar is rebuilt so the
        // dropdown reflects the store again; no undo entry is recorded.
        if (!applier.loadSetup(name)) {
            menu.notifier().error(Text.key("punchy.menu.toast.setup_load_failed", "The setup could not be loaded."),
                    () -> loadSetup(name));
            refreshSetups();
            return;
        }
        // Redo calls the applier's loadSetup directly, not this method, so redoing shows no toast
        // and records no second entry.
        recordMapsChange("mix.setup", before, activeBefore, () -> applier.loadSetup(name));
        menu.notifier().undoable(Text.key("punchy.menu.toast.setup_loaded", "Setup %s loaded.").withArgs(name),
                UNDO, ui::undo);
        refreshSetups();
        page.sync();
    }

    /** The dropdown choice "no named setup": forget the active name. */
    private void forgetSetup() {
        String activeBefore = backend.mixProfiles().active();
        // With no active name there is nothing to forget, so no undo entry is recorded.
        if (activeBefore == null) {
            return;
        }
        // "Current choices" forgets the name only; the cards keep their choices.
        backend.mixProfiles().setActive(null);
        ui.record(new UndoStack.Entry("mix.setup", List.of(), false,
                () -> {
                    backend.mixProfiles().setActive(activeBefore);
                    refreshSetups();
                    page.sync();
                },
                () -> {
                    backend.mixProfiles().setActive(null);
                    refreshSetups();
                    page.sync();
                }));
    }

    private void useResourceOrder() {
        // Same capture pattern as loadSetup, so recordMapsChange can put both the maps and the
        // active name back.
        MixApplier.Maps before = applier.maps();
        String activeBefore = backend.mixProfiles().active();
        applier.useResourcePackOrder();
        recordMapsChange("mix.resource_order", before, activeBefore, applier::useResourcePackOrder);
        menu.notifier().undoable(Text.key("punchy.menu.toast.resource_order",
                        "Pack choices follow the resource pack order."), UNDO, ui::undo);
        refreshSetups();
        page.sync();
    }

    /**
     * Shared by loadSetup and useResourceOrder. Undo restores the captured maps and active name;
     * redo reruns the given action. Both then rebuild the toolbar and resync.
     */
    private void recordMapsChange(String label, MixApplier.Maps before, String activeBefore, Runnable redoAction) {
        ui.record(new UndoStack.Entry(label, List.of(), false,
                () -> {
                    applier.restoreMaps(before);
                    backend.mixProfiles().setActive(activeBefore);
                    refreshSetups();
                    page.sync();
                },
                () -> {
                    redoAction.run();
                    refreshSetups();
                    page.sync();
                }));
    }

    private void saveSetup(String name) {
        // Apply pending choices before saving them.
        applier.flush();
        // The toast reports the sanitized name. With the default sanitize, "  my setup! " trims to
        // "my setup!" and becomes "my_setup_". A name that sanitizes to empty is reported as
        // "mix_profile".
        if (backend.mixProfiles().save(name)) {
            String saved = backend.mixProfiles().sanitize(name);
            menu.notifier().info(Text.key("punchy.menu.toast.setup_saved", "Setup %s saved.")
                    .withArgs(saved.isEmpty() ? "mix_profile" : saved));
        } else {
            menu.notifier().error(Text.key("punchy.menu.toast.setup_save_failed", "The setup could not be saved."),
                    () -> saveSetup(name));
        }
        refreshSetups();
    }

    private void askDelete(String name, Widget opener) {
        // The destructive button runs deleteSetup; cancelling records nothing.
        new Dialog("mix.delete_setup",
                ui.tr(Text.key("punchy.menu.dialog.delete_setup.title", "Delete setup %s?").withArgs(name)),
                ui.tr(Text.key("punchy.menu.dialog.delete_setup.body",
                        "Your current pack choices stay. Only the saved setup goes.")),
                ui.tr(Text.key("punchy.menu.dialog.cancel", "Cancel")),
                ui.tr(Text.key("punchy.menu.action.delete", "Delete")),
                Button.Style.DESTRUCTIVE,
                () -> deleteSetup(name),
                opener).open(ui);
    }

    private void deleteSetup(String name) {
        // Deletion goes through the applier rather than the store, and the toolbar is rebuilt
        // either way so the dropdown and overflow lists stay current.
        if (applier.deleteSetup(name)) {
            menu.notifier().info(Text.key("punchy.menu.toast.setup_deleted", "Setup %s deleted.").withArgs(name));
        } else {
            menu.notifier().error(Text.key("punchy.menu.toast.setup_delete_failed", "The setup could not be deleted."),
                    () -> deleteSetup(name));
        }
        refreshSetups();
        page.sync();
    }

    private void askSaveAs(Widget opener) {
        MixProfiles profiles = backend.mixProfiles();
        // The existing names are read once when the dialog opens; the live preview compares typed
        // names against this list.
        List<String> existing = profiles.list();
        new NameDialog("mix.save_setup", ui.tr(Text.key("punchy.menu.dialog.save_setup.title", "Save setup")),
                ui.tr(Text.key("punchy.menu.dialog.name_placeholder", "Name")),
                ui.tr(Text.key("punchy.menu.dialog.cancel", "Cancel")),
                ui.tr(Text.key("punchy.menu.action.save", "Save")),
                "mix_profile",
                typed -> {
                    // The preview repeats saveSetup's sanitize and fallback so it shows the name
                    // that will really be used. With the default sanitize, "..x y" becomes "x_y",
                    // and an input that sanitizes to empty previews as "mix_profile".
                    String safe = profiles.sanitize(typed.strip());
                    if (safe.isEmpty()) {
                        safe = "mix_profile";
                    }
                    return ui.tr(existing.contains(safe)
                            ? Text.key("punchy.menu.dialog.replaces", "Replaces the setup %s.").withArgs(safe)
                            : Text.key("punchy.menu.dialog.saved_as", "Saved as %s.").withArgs(safe));
                },
                this::saveSetup, opener).open(ui);
    }

    private void openOverflow(Widget opener) {
        List<String> names = setups();
        List<PopupList.Item> items = new ArrayList<>();
        // The item id "delete" matches neither branch of the handler below, so choosing it does
        // nothing.
        if (names.isEmpty()) {
            // The dropdown reason already says why there is no setup to delete.
            items.add(new PopupList.Item("delete", ui.tr(DELETE_SETUP), null, false, false));
        }
        for (String name : names) {
            // The setup name is carried after the "delete:" prefix and cut back out in the
            // handler.
            items.add(new PopupList.Item("delete:" + name, ui.tr(DELETE_NAMED.withArgs(name)), null, true, false));
        }
        items.add(new PopupList.Item("folder", ui.tr(OPEN_FOLDER), null, true, false));
        PopupList list = new PopupList("mix.overflow", items, 0, opener, opener.screenBounds(),
                index -> {
                    // Maps the chosen index back to an item id, so adding items does not disturb
                    // the branches.
                    String id = items.get(index).id();
                    if (id.startsWith("delete:")) {
                        askDelete(id.substring("delete:".length()), opener);
                    } else if ("folder".equals(id)) {
                        menu.host().openFolder(backend.mixProfiles().directory());
                    }
                });
        // The popup is placed against the current painter and canvas before it is opened.
        list.place(ui.painter(), ui.canvas());
        ui.openPopup(list);
    }

    // ====================================================== toolbar

    /** Setup dropdown, save and overflow buttons, resource order and apply controls. */
    final class Toolbar extends FlowRow {
        /**
         * Replaced on every rebuild; the accessors below return the current instances.
         */
        private Dropdown setupDropdown;
        private Button saveAs;
        private Button overflow;
        private Button resourceOrder;
        private Button applyNow;

        Toolbar() {
            super("mix.toolbar");
        }

        private String tr(Text text) {
            return ui.tr(text);
        }

        void rebuild() {
            // Clears the old controls first, so repeated rebuilds do not stack duplicates.
            clearItems();
            List<String> names = setups();
            String active = backend.mixProfiles().active();
            List<Dropdown.Choice> choices = new ArrayList<>();
            choices.add(new Dropdown.Choice(tr(SETUP_NONE), null));
            for (String name : names) {
                choices.add(new Dropdown.Choice(name, null));
            }
            // Example: names [a, b] with active "b" gives 2, since index 0 is Current choices. An
            // active name missing from the list gives -1 + 1 = 0.
            int selected = active == null ? 0 : names.indexOf(active) + 1;
            // The handler captures this rebuild's names list, so the dropdown indices match the
            // choices shown.
            setupDropdown = new Dropdown("mix.setup", choices, selected, index -> {
                if (index == 0) {
                    forgetSetup();
                } else {
                    loadSetup(names.get(index - 1));
                }
            });
            // With no saved setups the dropdown is disabled, and the text shown as the reason
            // explains how to create one.
            if (names.isEmpty()) {
                setupDropdown.setEnabled(false, tr(NO_SETUPS));
            }
            // Dropdown is 150 wide; buttons size to their labels.
            add(setupDropdown, 150);
            // The lambda reads the field when clicked, by which point it holds this button, so the
            // button passes itself as the dialog's opener.
            saveAs = new Button("mix.save_as", tr(SAVE_AS), Button.Style.SECONDARY, () -> askSaveAs(saveAs));
            // Sized to its label and always shown.
            add(saveAs, saveAs::preferredWidth, () -> true);
            overflow = new Button("mix.more", tr(OVERFLOW), Button.Style.SECONDARY, () -> openOverflow(overflow));
            // Fixed at 24 wide for the short overflow label.
            add(overflow, 24);
            resourceOrder = new Button("mix.resource_order", tr(RESOURCE_ORDER), Button.Style.SECONDARY,
                    MixPage.this::useResourceOrder);
            add(resourceOrder, resourceOrder::preferredWidth, () -> true);
            // Example: with status widths of 90 and 110, the slot is 110 + 11 + 4 = 125 wide, so
            // the spinner and either text fit.
            Caption state = new Caption("mix.state",
                    () -> tr(applier.state() == MixApplier.State.APPLYING ? APPLYING : WAITING),
                    () -> applier.state() != MixApplier.State.IDLE);
            // Wide enough for the spinner and either status, so switching the
            // text does not shift the buttons.
            add(state, p -> Math.max(p.width(tr(APPLYING), 0), p.width(tr(WAITING), 0)) + 11 + 4,
                    () -> applier.state() != MixApplier.State.IDLE);
            // Flushes pending choices right away; the button is shown only while the applier
            // offers it.
            applyNow = new Button("mix.apply_now", tr(APPLY_NOW), Button.Style.SECONDARY, applier::flush);
            add(applyNow, applyNow::preferredWidth, applier::offersApplyNow);
        }

        Dropdown setupDropdown() {
            return setupDropdown;
        }

        Button saveAs() {
            return saveAs;
        }

        Button overflow() {
            return overflow;
        }

        Button resourceOrder() {
            return resourceOrder;
        }

        Button applyNow() {
            return applyNow;
        }
    }
}
