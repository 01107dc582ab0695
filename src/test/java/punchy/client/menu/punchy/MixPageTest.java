/*
 * Exercises the mix page through a simulated client: /punchy opens the menu screen, screenshot()
 * paints a frame, and the Ui is read out of MenuScreen by reflection. Resource packs written under
 * the temporary folder supply the animation slots, their options and translated titles. The tests
 * cover saving and loading setups with undo, resetting to resource order, and the grouping and
 * order of slot rows. They also cover picks held back until the toolbar applies them, and which
 * rows search leaves shown. A last test steps the applier through its waiting, applying and idle
 * states with a fake clock and a reload future.
 */
package punchy.client.menu.punchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import punchy.client.config.MenuBridgeConfig;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.ui.Button;
import punchy.client.menu.core.ui.Control;
import punchy.client.menu.core.ui.Row;
import punchy.client.menu.core.ui.Segmented;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.mc.GameBackend;
import punchy.client.menu.mc.MenuScreen;
import punchy.config.PunchyConfig;

class MixPageTest {
    @TempDir
    Path dir;

    /**
     * Writes a file under the game's resourcepacks folder, creating parent folders first.
     */
    private void write(String file, String text) throws Exception {
        Path path = dir.resolve("resourcepacks/" + file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /** {@code /punchy}, one frame painted; the menu of its screen. */
    private static Ui open(KnotClient client) throws Exception {
        client.chat("/punchy");
        client.screenshot();
        // MenuScreen's ui field is not reachable from here, so it is read by reflection from the
        // current screen.
        Field field = MenuScreen.class.getDeclaredField("ui");
        field.setAccessible(true);
        return (Ui) field.get(client.client.gui.screen());
    }

    /** The rows painted on the next frame. */
    private static List<String> shown(KnotClient client, List<Row> rows) throws Exception {
        client.screenshot();
        // A row counts as shown when its visible bounds are non-empty after painting, so rows that
        // are hidden or scrolled away drop out.
        return rows.stream().filter(row -> !row.visibleBounds().isEmpty()).map(Row::id).toList();
    }

    private static void click(Control control) {
        // Presses with the left button at the control's top-left corner.
        control.press(control.x(), control.y(), InputEvent.Button.LEFT, 0, 1);
    }

    @Test
    void setupsSaveUnderTheFallbackNameLoadUndoAndResourceOrderAndThePreviewsQuads() throws Exception {
        KnotClient client = new KnotClient(dir);
        Ui ui = open(client);
        // The toolbar is the page's first row.
        MixPage.Toolbar bar = (MixPage.Toolbar) ui.page().rows().get(0);
        // A selection to save, then clear with resource order, then bring back by loading the
        // setup.
        PunchyConfig.get().mixSelections.put("sword", MixSlotRow.BUILT_IN);
        click(bar.saveAs());
        "...".chars().forEach(c -> ui.typed((char) c));
        ui.key(InputEvent.KEY_ENTER, 0);
        // Resource order empties the mix selections.
        click(bar.resourceOrder());
        assertEquals(Map.of(), PunchyConfig.get().mixSelections);
        client.screenshot();
        click(bar.setupDropdown());
        // Presses the dropdown entry 18 units below its top; loading it restores the sword
        // selection and makes mix_profile the active profile.
        ui.popup().press(ui.popup().x() + 2, ui.popup().y() + 18, InputEvent.Button.LEFT, 0, 1);
        assertEquals(List.of(Map.of("sword", MixSlotRow.BUILT_IN), "mix_profile"),
                List.of(PunchyConfig.get().mixSelections, MenuBridgeConfig.getActiveProfileName()));
        // Undo reverses the load, leaving the selections empty again.
        ui.key(InputEvent.KEY_Z, InputEvent.CTRL);
        assertEquals(Map.of(), PunchyConfig.get().mixSelections);
        // The held model of a diamond sword has quads for the preview to draw.
        assertTrue(new GameBackend().heldModel(new ItemKey("minecraft:diamond_sword")).quads().size() > 0);
    }

    @Test
    void slotsShowByGroupAndAPickWaitsUntilApplyNow() throws Exception {
        // Two packs each offer a spear animation; only alpha translates the slot title, with a
        // colour code and a parenthesised suffix.
        for (String pack : List.of("alpha", "beta")) {
            write(pack + "/pack.mcmeta", "{}");
            write(pack + "/assets/punchy/animations/spear.json", "{}");
        }
        write("alpha/assets/punchy/lang/en_us.json", "{\"punchy.mix.slot.spear\": \"§eSpears (Inherit Kind)\"}");
        KnotClient client = new KnotClient(dir);
        Ui ui = open(client);
        List<Row> rows = ui.page().rows();
        List<String> ids = rows.stream().map(Row::id).toList();
        // The shield slot is the last row before the 'other' group header.
        assertEquals(ids.indexOf("mix.group.other") - 1, ids.indexOf("mix.slot.shield"));
        // The spear slot, which comes only from the packs, is the last row.
        MixSlotRow spear = (MixSlotRow) rows.get(ids.size() - 1);
        // The title is alpha's translation without the § colour code or the '(Inherit Kind)'
        // suffix.
        assertEquals("Spears", spear.title());
        // beta is listed before alpha, the reverse of the order the packs were written.
        assertEquals(List.of(new MixOption("pack:file/beta", "beta"), new MixOption("pack:file/alpha", "alpha")),
                spear.options());
        Segmented segments = (Segmented) spear.chooser();
        // Three quarters of the way across two equal segments lands in the second one, alpha.
        segments.press(segments.x() + segments.width() * 0.75f, segments.y() + 1, InputEvent.Button.LEFT, 0, 1);
        assertTrue(PunchyConfig.get().mixSelections.isEmpty(), "a pick waits");
        Button applyNow = ((MixPage.Toolbar) rows.get(0)).applyNow();
        applyNow.press(applyNow.x(), applyNow.y(), InputEvent.Button.LEFT, 0, 1);
        // Apply now writes the pending pick to punchy.json, which is read from disk here, not from
        // memory.
        assertEquals("pack:file/alpha", PunchyConfig.read(PunchyConfig.path()).mixSelections.get("spear"));
        ui.tick();
        // After a tick the chooser shows alpha, index 1, as selected.
        assertEquals(1, segments.selected());

        ui.press(40, 70, InputEvent.Button.LEFT, 0);
        ui.search("spear");
        // Search keeps the toolbar, the matching slot and its group header.
        assertEquals(List.of("mix.toolbar", "mix.group.other", "mix.slot.spear"), shown(client, rows));
        ui.search("");
        assertTrue(shown(client, rows).contains("mix.slot.sword"), "an empty query shows every row");
        ui.press(40, 70, InputEvent.Button.LEFT, 0);
        ui.search("hand editor");
        click((Control) ui.page().rows().stream().filter(r -> r.id().equals("hand_editor")).findFirst().get()
                .children().get(0));
        // A child page opened from a search result shows more than one row, so the query does not
        // filter it.
        assertTrue(shown(client, ui.page().rows()).size() > 1, "a child page found by search opens whole");
    }

    @Test
    void aPickWaitsThenAppliesUntilTheReloadEnds() throws Exception {
        new KnotClient(dir);
        long[] now = {0};
        CompletableFuture<Void> reload = new CompletableFuture<>();
        // No game, no slot options, a reload the test completes by hand, and a clock read from
        // now[0].
        MixApplier applier = new MixApplier(null, slot -> List.of(), () -> reload, () -> now[0]);
        applier.pick("sword", "pack:b");
        assertEquals(MixApplier.State.WAITING, applier.state());
        // Once DELAY_MS has passed on the clock, the applier moves to APPLYING and the pick is
        // written to the config.
        now[0] = MixApplier.DELAY_MS;
        assertEquals(MixApplier.State.APPLYING, applier.state());
        assertEquals("pack:b", PunchyConfig.get().mixSelections.get("sword"));
        // Completing the reload future returns the applier to IDLE.
        reload.complete(null);
        assertEquals(MixApplier.State.IDLE, applier.state());
    }
}
