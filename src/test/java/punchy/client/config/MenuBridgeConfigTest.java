/*
 * Tests profile storage and config loading against a temporary game folder. Constructing
 * FabricLoader or KnotClient on the @TempDir makes config/punchy under it the place where profiles
 * and punchy.json live. The first test saves, lists, loads and deletes profiles, then sets the
 * active name. The second covers odd names and missing or malformed files, which give null or
 * false. The third loads the main config, falls back to defaults for a broken file and writes it
 * back with save().
 */
package punchy.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import punchy.config.PunchyConfig;

class MenuBridgeConfigTest {
    @TempDir
    Path dir;

    /**
     * Builds a config whose settings hold only the animation speed, so a loaded profile's settings
     * map can be compared whole.
     */
    private static PunchyConfig.Data data(double speed) {
        PunchyConfig.Data data = new PunchyConfig.Data();
        data.settings.put("general.animation_speed", speed);
        return data;
    }

    @Test
    void profilesSaveListLoadDeleteAndKeepTheActiveName() throws Exception {
        // Makes the temporary folder the game folder, so the active-profile file checked at the
        // end is found under its config/punchy.
        new FabricLoader(dir);
        assertTrue(MenuBridgeConfig.saveCurrentAs("fast", data(2.0)));
        assertTrue(MenuBridgeConfig.saveCurrentAs("slow", data(0.5)));
        // Names come back without the .json ending their files carry on disk.
        assertEquals(List.of("fast", "slow"), MenuBridgeConfig.listProfiles());
        assertEquals(List.of(Map.of("general.animation_speed", 2.0), Map.of("general.animation_speed", 0.5)),
                List.of(MenuBridgeConfig.load("fast").settings, MenuBridgeConfig.load("slow").settings));

        assertTrue(MenuBridgeConfig.deleteProfile("fast"));
        assertEquals(List.of("slow"), MenuBridgeConfig.listProfiles());
        assertFalse(Files.exists(MenuBridgeConfig.profilesDirectory().resolve("fast.json")));

        MenuBridgeConfig.setActiveProfileName("slow");
        assertEquals("slow", Files.readString(dir.resolve("config/punchy/active_profile.txt")).strip());
    }

    @Test
    void badNamesAndMissingOrBrokenProfiles() throws Exception {
        new FabricLoader(dir);
        // '..my/pro file' is stored as my_pro_file: the leading dots go and the slash and space
        // become underscores.
        assertTrue(MenuBridgeConfig.saveCurrentAs("..my/pro file", data(1.0)));
        // A file whose name keeps spaces is left out of the listing, so only the cleaned name
        // appears.
        Files.createFile(MenuBridgeConfig.profilesDirectory().resolve("my pro file.json"));
        assertEquals(List.of("my_pro_file"), MenuBridgeConfig.listProfiles());
        // A name of only dots and spaces leaves nothing usable, so the save is refused.
        assertFalse(MenuBridgeConfig.saveCurrentAs(" ... ", data(1.0)));
        assertNull(MenuBridgeConfig.load("missing"));
        // Truncated JSON: load gives null instead of throwing.
        Files.writeString(MenuBridgeConfig.profilesDirectory().resolve("broken.json"), "{\"settings\": 3");
        assertNull(MenuBridgeConfig.load("broken"));
        assertFalse(MenuBridgeConfig.deleteProfile("missing"));
    }

    @Test
    void startLoadsTheConfigWithDefaultsForABrokenFileAndSaveWritesIt() throws Exception {
        Path file = dir.resolve("config/punchy/punchy.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"blacklist\": [\"minecraft:stone\"]}");
        // Constructing the client reads punchy.json; the second construction rereads it after it
        // has been broken.
        new KnotClient(dir);
        assertEquals(List.of("minecraft:stone"), PunchyConfig.get().blacklist);

        Files.writeString(file, "{broken");
        // Unparseable JSON gives a default config with an empty blacklist, and save() then writes
        // the in-memory config over the broken file.
        new KnotClient(dir);
        assertTrue(PunchyConfig.get().blacklist.isEmpty());
        PunchyConfig.get().mixSelections.put("sword", "pack:file/a");
        PunchyConfig.save();
        assertTrue(Files.readString(file).contains("pack:file/a"));
    }
}
