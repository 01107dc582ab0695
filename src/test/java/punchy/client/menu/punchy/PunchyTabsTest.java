/*
 * Tests the Punchy menu's own tabs with the test class as both menu host and menu source. As host
 * it records opened links and copied text and reports fixed loader versions. As source it hands
 * out PunchyMenu's providers and custom pages, except for mix. Rows are found by id on the current
 * page and their widgets pressed directly, and text prompts are answered by typing and Enter.
 * Results are checked against punchy.json read from disk, the menu prefs, the tuning session file
 * and the profile list.
 */
package punchy.client.menu.punchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import punchy.client.config.MenuBridgeConfig;
import punchy.client.debug.PunchyTuningIO;
import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.MenuHost;
import punchy.client.menu.core.ui.MenuSource;
import punchy.client.menu.core.ui.TabContent;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.mc.GameBackend;
import punchy.client.menu.mc.GameEra;
import punchy.config.PunchyConfig;

class PunchyTabsTest implements MenuHost, MenuSource {
    private final Ui ui = new Ui(this);
    private final PunchyMenu menu;

    PunchyTabsTest(@TempDir Path dir) throws Exception {
        // The client is created first, so the config and prefs are read from the temporary folder.
        new KnotClient(dir);
        menu = new PunchyMenu(ui, this, new GameBackend(), new GameEra(ui), MenuPrefs.load());
        ui.load(this);
    }

    public String modVersion(String id) {
        // Only fabricloader and forge have versions; any other id gives null.
        return Map.of("fabricloader", "0.18", "forge", "50").get(id);
    }

    /**
     * Links and copied text in the order they arrived; the help test reads the link at index 0 and
     * the copy at index 1.
     */
    private final List<String> opened = new ArrayList<>();

    public void openLink(String url) {
        opened.add(url);
    }

    public void copy(String text) {
        opened.add(text);
    }

    public String translate(Text text) {
        return text.english();
    }

    public List<MenuProvider> providers() {
        return menu.providers();
    }

    /** Mix owns the search, which the tests move by. */
    public TabContent customPage(TabSpec tab) {
        return tab.id().equals("mix") ? null : menu.customPage(tab);
    }

    private void press(String rowId, int widget) {
        // Throws if no row on the current page has the id; widget is the child index within that
        // row.
        ui.page().rows().stream().filter(r -> r.id().equals(rowId)).findFirst().orElseThrow().children().get(widget)
                .press(0, 0, InputEvent.Button.LEFT, 0, 1);
    }

    private void confirm(String typed) {
        typed.chars().forEach(c -> ui.typed((char) c));
        ui.key(InputEvent.KEY_ENTER, 0);
    }

    private static PunchyConfig.Data saved() {
        // Reads punchy.json from disk, so the assertions see what was saved and not just what is
        // in memory.
        return PunchyConfig.read(PunchyConfig.path());
    }

    @Test
    void settingsPrefsAndHandEditorSaveApart() throws Exception {
        // Searching moves to the page that holds the row, which is then pressed.
        ui.search("Glow");
        press("glow", 0);
        ui.search("Hand Editor");
        press("pause", 0);
        press("hand_editor", 0);
        // Opens the hand editor and presses the pivot-z row; the session file then holds pivot_z
        // 1.0.
        press("hand_editor.item_l_pivot_z", 0);
        ui.back();
        // Glow, pause and the pivot each land in their own store: punchy.json, the menu prefs and
        // the tuning session file.
        assertEquals(List.of(Map.of("effects.glow", false), false),
                List.of(saved().settings, MenuPrefs.load().pauseWhileOpen()));
        assertTrue(Files.readString(PunchyTuningIO.getSessionPath()).contains("\"pivot_z\": 1.0"));
    }

    @Test
    void blacklistAndProfiles() {
        ui.search("Block an item");
        // An empty answer and an unknown id add nothing; 'torch' is stored with the minecraft:
        // namespace.
        for (String typed : List.of("", "minecraft:nope", "torch")) {
            press("blacklist.add", 0);
            confirm(typed);
        }
        assertEquals(List.of("minecraft:torch"), saved().blacklist);
        // Widget 1 of the first entry removes it.
        press("punchy:blacklist.entry.0", 1);
        assertEquals(List.of(), saved().blacklist);

        ui.search("Profiles folder");
        press("profiles.save", 0);
        confirm("pvp");
        // A change made after saving, which loading the profile must undo.
        PunchyConfig.get().blacklist.add("minecraft:bow");
        // Widget 1 loads the profile, restoring the empty blacklist and making pvp the active
        // profile.
        press("punchy:profiles.entry.0", 1);
        assertEquals(List.of(List.of(), "pvp"),
                List.of(PunchyConfig.get().blacklist, MenuBridgeConfig.getActiveProfileName()));
        // Widget 2 deletes the profile, and confirming with an empty answer is enough.
        press("punchy:profiles.entry.0", 2);
        confirm("");
        assertEquals(List.of(), MenuBridgeConfig.listProfiles());
    }

    @Test
    void fpmAngleTakesPressesOnlyWithAutoHideAndHelpOpensAndCopies() {
        ui.search("Hide angle");
        for (boolean hide : new boolean[] {false, true}) {
            // The angle row takes a press only while compat.fpm_hide is true; sync() refreshes the
            // page after the setting changes.
            PunchyConfig.get().settings.put("compat.fpm_hide", hide);
            ui.page().sync();
            press("fpm_angle", 0);
            assertEquals(hide, PunchyConfig.get().settings.containsKey("compat.fpm_angle"));
        }
        ui.search("Copy debug info");
        press("donate", 0);
        press("debug_info", 0);
        assertEquals(PunchyPages.DONATE_URL, opened.get(0));
        // This host has no version for any id but fabricloader and forge, and the copied text
        // begins 'Punchy unknown'.
        assertTrue(opened.get(1).startsWith("Punchy unknown\n"));
    }

    @Test
    void debugInfoAndResetAll() {
        PunchyConfig.get().settings.putAll(Map.of("effects.glow", false, "effects.weather", true));
        PunchyConfig.get().blacklist.add("minecraft:bow");
        PunchyConfig.get().mixSelections.put("sword", "pack:x");
        // Of the two settings put, only glow is listed as changed, and blacklist entries are
        // counted; mix selections are not in this tail.
        assertTrue(PunchyPages.debugInfo(menu)
                .endsWith("0.18\nChanged settings: 1\n  Glow: false\nBlacklisted entries: 1\n"));
        // resetAll clears settings and the blacklist, so the blacklist line goes, but the saved
        // mix selections are kept.
        menu.resetAll();
        assertTrue(PunchyPages.debugInfo(menu).endsWith("0.18\nChanged settings: none\n"));
        assertEquals(Map.of("sword", "pack:x"), saved().mixSelections);
    }
}
