/*
 * Runs the client through a test launcher in a temporary folder and checks two paths. The debug
 * chat command flips the debug position flag and replies. A resource pack's tuning is copied to
 * the config folder and loaded into the debug values, broken files are ignored, and a saved
 * session is read back.
 */
package punchy.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import punchy.client.debug.PunchyDebug;
import punchy.client.debug.PunchyTuningIO;

class PunchyClientTest {
    @TempDir
    Path dir;

    @Test
    void debugCommandTogglesAndAnswers() throws Exception {
        KnotClient launcher = new KnotClient(dir);
        // Starting from off makes the first command turn the flag on, whatever an earlier test
        // left.
        PunchyDebug.setDebugPositionEnabled(false);
        launcher.chat("/punchy debug");
        assertTrue(PunchyDebug.DEBUG_POSITION_ENABLED);
        launcher.chat("/punchy debug");
        assertFalse(PunchyDebug.DEBUG_POSITION_ENABLED);
        assertEquals(List.of("Punchy debug position: on", "Punchy debug position: off"), launcher.chat);
    }

    @Test
    void startRegistersThePackAndTheReloadWritesAndLoadsTheTopPacksTuning() throws Exception {
        Path pack = dir.resolve("resourcepacks/tuned");
        Files.createDirectories(pack.resolve("assets/punchy/tuning"));
        Files.writeString(pack.resolve("pack.mcmeta"), "{}");
        Files.writeString(pack.resolve("assets/punchy/tuning/default.json"),
                "{\"global\":{\"pos_x\":0.5},\"item_right\":{\"pivot_y\":\"abc\",\"scale\":2}}");
        // Non-default starting values prove the load replaced them with fallbacks.
        PunchyDebug.SCALE = 3;
        PunchyDebug.ITEM_R_PIVOT_Y = 7;
        KnotClient launcher = new KnotClient(dir);
        assertTrue(Files.readString(dir.resolve("config/punchy/punchy_tuning_default.json")).contains("0.5"));
        assertEquals(0.5f, PunchyDebug.POS_X);
        assertEquals(1.0f, PunchyDebug.SCALE, "a missing key takes its fallback");
        assertEquals(0.0f, PunchyDebug.ITEM_R_PIVOT_Y, "a non-number takes its fallback");
        // The single scale value 2 reaches the Z axis as well.
        assertEquals(2.0f, PunchyDebug.ITEM_R_SCALE_Z);

        // Neither broken JSON nor a JSON array replaces the values loaded before, so POS_X stays
        // 0.5.
        for (String bad : new String[] {"{not json", "[1, 2]"}) {
            Files.writeString(PunchyTuningIO.getDefaultPath(), bad);
            PunchyTuningIO.loadDefaultToDebug();
            assertEquals(0.5f, PunchyDebug.POS_X);
        }

        PunchyDebug.ITEM_L_PIVOT_X = 1.25f;
        PunchyDebug.ARM_R_SCALE_Y = 1.5f;
        PunchyTuningIO.saveSession();
        // Copying the session over the default file lets the default loader read back what was
        // saved. The values are zeroed next, so the assert proves they came from the file.
        Files.writeString(PunchyTuningIO.getDefaultPath(), Files.readString(PunchyTuningIO.getSessionPath()));
        PunchyDebug.ITEM_L_PIVOT_X = PunchyDebug.ARM_R_SCALE_Y = 0;
        PunchyTuningIO.loadDefaultToDebug();
        assertEquals(List.of(1.25f, 1.5f), List.of(PunchyDebug.ITEM_L_PIVOT_X, PunchyDebug.ARM_R_SCALE_Y));
    }
}
