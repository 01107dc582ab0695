/*
 * Moves debug transform values between PunchyDebug's static fields and JSON files in the game
 * directory's config/punchy folder. Saving builds a root object with five sections (global,
 * arm_right, arm_left, item_right, item_left) from the current fields and writes it to the session
 * file. Loading reads only the default file, parses it, and copies each present section back into
 * the fields. The default file is a byte copy of the bundled resource punchy:tuning/default.json
 * made by writeDefaultFromResources, so loadDefaultToDebug finds nothing until that has run or the
 * file already exists. Every failure is swallowed without being reported.
 */
package punchy.client.debug;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Simple JSON loader/saver for Punchy debug tuning values.
 */
public class PunchyTuningIO {
    /**
     * Used only for serializing in writeJson; parsing goes through JsonParser instead.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Copies the bundled resource to getDefaultPath, replacing any existing file there; a null
     * manager returns at once, and any IOException from finding, reading or writing the resource
     * is ignored.
     */
    public static void writeDefaultFromResources(ResourceManager resourceManager) {
        if (resourceManager == null) return;
        Identifier id = Identifier.fromNamespaceAndPath("punchy", "tuning/default.json");
        try (InputStream in = resourceManager.getResourceOrThrow(id).open()) {
            byte[] data = in.readAllBytes();
            Path target = getDefaultPath();
            // The parent folder is created first because Files.write does not create missing
            // directories.
            Files.createDirectories(target.getParent());
            Files.write(target, data);
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Snapshots all current transform values in PunchyDebug to the session file, replacing its
     * previous contents; write errors are ignored.
     */
    public static void saveSession() {
        try {
            writeJson(getSessionPath(), buildJson());
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * A missing default file leaves every field unchanged. The catch covers all Exceptions because
     * malformed JSON and a non-object root throw unchecked exceptions, not IOException.
     */
    public static void loadDefaultToDebug() {
        Path defaultPath = getDefaultPath();
        if (!Files.exists(defaultPath)) return;
        try {
            String raw = Files.readString(defaultPath, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(raw).getAsJsonObject();
            applyJson(root);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Session and default files share the folder <gameDir>/config/punchy and differ only in file
     * name, so saving a session never overwrites the default.
     */
    public static Path getSessionPath() {
        return getGameDir().resolve("config").resolve("punchy").resolve("punchy_tuning_session.json");
    }

    public static Path getDefaultPath() {
        return getGameDir().resolve("config").resolve("punchy").resolve("punchy_tuning_default.json");
    }

    /**
     * Both file paths are derived from the running client's game directory.
     */
    private static Path getGameDir() {
        return Minecraft.getInstance().gameDirectory.toPath();
    }

    /**
     * Serializes with the pretty-printing Gson, encodes as UTF-8, and creates missing parent
     * folders before writing.
     */
    private static void writeJson(Path path, JsonObject root) throws IOException {
        Files.createDirectories(path.getParent());
        byte[] data = GSON.toJson(root).getBytes(StandardCharsets.UTF_8);
        Files.write(path, data);
    }
    /**
     * Chooses which group of PunchyDebug fields applySection assigns.
     */
    private enum Section { GLOBAL, ARM_RIGHT, ARM_LEFT, ITEM_RIGHT, ITEM_LEFT }

    /**
     * Each section is optional: getAsJsonObject yields null for an absent key and applySection
     * then skips it, so that group keeps its current values. A key holding a non-object value
     * throws instead; loadDefaultToDebug catches this, but sections applied before it stay
     * applied.
     */
    private static void applyJson(JsonObject root) {
        if (root == null) return;
        applySection(root.getAsJsonObject("global"), Section.GLOBAL);
        applySection(root.getAsJsonObject("arm_right"), Section.ARM_RIGHT);
        applySection(root.getAsJsonObject("arm_left"), Section.ARM_LEFT);
        applySection(root.getAsJsonObject("item_right"), Section.ITEM_RIGHT);
        applySection(root.getAsJsonObject("item_left"), Section.ITEM_LEFT);
    }

    /**
     * Reads every possible key with a fallback, then assigns only the ones the target group uses.
     * Within a present section a missing key does not keep the old value: it resets the field to
     * the fallback, 0 for position, rotation and pivot, 1 for scale.
     */
    private static void applySection(JsonObject obj, Section section) {
        if (obj == null) return;
        float px = getFloat(obj, "pos_x", 0.0f);
        float py = getFloat(obj, "pos_y", 0.0f);
        float pz = getFloat(obj, "pos_z", 0.0f);
        float rx = getFloat(obj, "rot_x", 0.0f);
        float ry = getFloat(obj, "rot_y", 0.0f);
        float rz = getFloat(obj, "rot_z", 0.0f);
        // Per-axis scales fall back to the uniform "scale", which itself falls back to 1; e.g.
        // {"scale": 2, "scale_y": 3} gives x=2, y=3, z=2, and an empty section gives 1, 1, 1.
        float scale = getFloat(obj, "scale", 1.0f);
        float scaleX = getFloat(obj, "scale_x", scale);
        float scaleY = getFloat(obj, "scale_y", scale);
        float scaleZ = getFloat(obj, "scale_z", scale);
        float pivotX = getFloat(obj, "pivot_x", 0.0f);
        float pivotY = getFloat(obj, "pivot_y", 0.0f);
        float pivotZ = getFloat(obj, "pivot_z", 0.0f);

        // GLOBAL takes only the uniform scale and no pivot, the arm groups take per-axis scales
        // but ignore pivots, and only the item groups take pivots.
        switch (section) {
            case GLOBAL -> {
                PunchyDebug.POS_X = px;
                PunchyDebug.POS_Y = py;
                PunchyDebug.POS_Z = pz;
                PunchyDebug.ROT_X = rx;
                PunchyDebug.ROT_Y = ry;
                PunchyDebug.ROT_Z = rz;
                PunchyDebug.SCALE = scale;
            }
            case ARM_RIGHT -> {
                PunchyDebug.ARM_R_POS_X = px;
                PunchyDebug.ARM_R_POS_Y = py;
                PunchyDebug.ARM_R_POS_Z = pz;
                PunchyDebug.ARM_R_ROT_X = rx;
                PunchyDebug.ARM_R_ROT_Y = ry;
                PunchyDebug.ARM_R_ROT_Z = rz;
                PunchyDebug.ARM_R_SCALE_X = scaleX;
                PunchyDebug.ARM_R_SCALE_Y = scaleY;
                PunchyDebug.ARM_R_SCALE_Z = scaleZ;
            }
            case ARM_LEFT -> {
                PunchyDebug.ARM_L_POS_X = px;
                PunchyDebug.ARM_L_POS_Y = py;
                PunchyDebug.ARM_L_POS_Z = pz;
                PunchyDebug.ARM_L_ROT_X = rx;
                PunchyDebug.ARM_L_ROT_Y = ry;
                PunchyDebug.ARM_L_ROT_Z = rz;
                PunchyDebug.ARM_L_SCALE_X = scaleX;
                PunchyDebug.ARM_L_SCALE_Y = scaleY;
                PunchyDebug.ARM_L_SCALE_Z = scaleZ;
            }
            case ITEM_RIGHT -> {
                PunchyDebug.ITEM_R_POS_X = px;
                PunchyDebug.ITEM_R_POS_Y = py;
                PunchyDebug.ITEM_R_POS_Z = pz;
                PunchyDebug.ITEM_R_ROT_X = rx;
                PunchyDebug.ITEM_R_ROT_Y = ry;
                PunchyDebug.ITEM_R_ROT_Z = rz;
                PunchyDebug.ITEM_R_SCALE_X = scaleX;
                PunchyDebug.ITEM_R_SCALE_Y = scaleY;
                PunchyDebug.ITEM_R_SCALE_Z = scaleZ;
                PunchyDebug.ITEM_R_PIVOT_X = pivotX;
                PunchyDebug.ITEM_R_PIVOT_Y = pivotY;
                PunchyDebug.ITEM_R_PIVOT_Z = pivotZ;
            }
            case ITEM_LEFT -> {
                PunchyDebug.ITEM_L_POS_X = px;
                PunchyDebug.ITEM_L_POS_Y = py;
                PunchyDebug.ITEM_L_POS_Z = pz;
                PunchyDebug.ITEM_L_ROT_X = rx;
                PunchyDebug.ITEM_L_ROT_Y = ry;
                PunchyDebug.ITEM_L_ROT_Z = rz;
                PunchyDebug.ITEM_L_SCALE_X = scaleX;
                PunchyDebug.ITEM_L_SCALE_Y = scaleY;
                PunchyDebug.ITEM_L_SCALE_Z = scaleZ;
                PunchyDebug.ITEM_L_PIVOT_X = pivotX;
                PunchyDebug.ITEM_L_PIVOT_Y = pivotY;
                PunchyDebug.ITEM_L_PIVOT_Z = pivotZ;
            }
        }
    }

    /**
     * Returns the fallback when the key is absent or its value cannot be read as a float, such as
     * an object, an array, a JSON null or a non-numeric string; Gson also accepts a numeric
     * string, so "1.5" yields 1.5.
     */
    private static float getFloat(JsonObject obj, String key, float fallback) {
        try {
            if (!obj.has(key)) return fallback;
            return obj.get(key).getAsFloat();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The section keys here match the ones applyJson looks up, and each section writes the keys
     * its load case reads, so a saved file has the layout loading expects.
     */
    private static JsonObject buildJson() {
        JsonObject root = new JsonObject();
        root.add("global", globalSection());
        root.add("arm_right", armSection(true));
        root.add("arm_left", armSection(false));
        root.add("item_right", itemSection(true));
        root.add("item_left", itemSection(false));
        return root;
    }

    /**
     * Writes only the uniform scale, which is all the GLOBAL load case reads back.
     */
    private static JsonObject globalSection() {
        JsonObject obj = new JsonObject();
        obj.addProperty("pos_x", PunchyDebug.POS_X);
        obj.addProperty("pos_y", PunchyDebug.POS_Y);
        obj.addProperty("pos_z", PunchyDebug.POS_Z);
        obj.addProperty("rot_x", PunchyDebug.ROT_X);
        obj.addProperty("rot_y", PunchyDebug.ROT_Y);
        obj.addProperty("rot_z", PunchyDebug.ROT_Z);
        obj.addProperty("scale", PunchyDebug.SCALE);
        return obj;
    }

    /**
     * Writes scale_x/y/z but no uniform scale or pivot keys; the arm load cases ignore pivots, so
     * nothing is lost on reload.
     */
    private static JsonObject armSection(boolean right) {
        JsonObject obj = new JsonObject();
        if (right) {
            obj.addProperty("pos_x", PunchyDebug.ARM_R_POS_X);
            obj.addProperty("pos_y", PunchyDebug.ARM_R_POS_Y);
            obj.addProperty("pos_z", PunchyDebug.ARM_R_POS_Z);
            obj.addProperty("rot_x", PunchyDebug.ARM_R_ROT_X);
            obj.addProperty("rot_y", PunchyDebug.ARM_R_ROT_Y);
            obj.addProperty("rot_z", PunchyDebug.ARM_R_ROT_Z);
            obj.addProperty("scale_x", PunchyDebug.ARM_R_SCALE_X);
            obj.addProperty("scale_y", PunchyDebug.ARM_R_SCALE_Y);
            obj.addProperty("scale_z", PunchyDebug.ARM_R_SCALE_Z);
        } else {
            obj.addProperty("pos_x", PunchyDebug.ARM_L_POS_X);
            obj.addProperty("pos_y", PunchyDebug.ARM_L_POS_Y);
            obj.addProperty("pos_z", PunchyDebug.ARM_L_POS_Z);
            obj.addProperty("rot_x", PunchyDebug.ARM_L_ROT_X);
            obj.addProperty("rot_y", PunchyDebug.ARM_L_ROT_Y);
            obj.addProperty("rot_z", PunchyDebug.ARM_L_ROT_Z);
            obj.addProperty("scale_x", PunchyDebug.ARM_L_SCALE_X);
            obj.addProperty("scale_y", PunchyDebug.ARM_L_SCALE_Y);
            obj.addProperty("scale_z", PunchyDebug.ARM_L_SCALE_Z);
        }
        return obj;
    }

    /**
     * The item sections are the only ones that write pivot_x/y/z, mirroring the ITEM_RIGHT and
     * ITEM_LEFT load cases.
     */
    private static JsonObject itemSection(boolean right) {
        JsonObject obj = new JsonObject();
        if (right) {
            obj.addProperty("pos_x", PunchyDebug.ITEM_R_POS_X);
            obj.addProperty("pos_y", PunchyDebug.ITEM_R_POS_Y);
            obj.addProperty("pos_z", PunchyDebug.ITEM_R_POS_Z);
            obj.addProperty("rot_x", PunchyDebug.ITEM_R_ROT_X);
            obj.addProperty("rot_y", PunchyDebug.ITEM_R_ROT_Y);
            obj.addProperty("rot_z", PunchyDebug.ITEM_R_ROT_Z);
            obj.addProperty("scale_x", PunchyDebug.ITEM_R_SCALE_X);
            obj.addProperty("scale_y", PunchyDebug.ITEM_R_SCALE_Y);
            obj.addProperty("scale_z", PunchyDebug.ITEM_R_SCALE_Z);
            obj.addProperty("pivot_x", PunchyDebug.ITEM_R_PIVOT_X);
            obj.addProperty("pivot_y", PunchyDebug.ITEM_R_PIVOT_Y);
            obj.addProperty("pivot_z", PunchyDebug.ITEM_R_PIVOT_Z);
        } else {
            obj.addProperty("pos_x", PunchyDebug.ITEM_L_POS_X);
            obj.addProperty("pos_y", PunchyDebug.ITEM_L_POS_Y);
            obj.addProperty("pos_z", PunchyDebug.ITEM_L_POS_Z);
            obj.addProperty("rot_x", PunchyDebug.ITEM_L_ROT_X);
            obj.addProperty("rot_y", PunchyDebug.ITEM_L_ROT_Y);
            obj.addProperty("rot_z", PunchyDebug.ITEM_L_ROT_Z);
            obj.addProperty("scale_x", PunchyDebug.ITEM_L_SCALE_X);
            obj.addProperty("scale_y", PunchyDebug.ITEM_L_SCALE_Y);
            obj.addProperty("scale_z", PunchyDebug.ITEM_L_SCALE_Z);
            obj.addProperty("pivot_x", PunchyDebug.ITEM_L_PIVOT_X);
            obj.addProperty("pivot_y", PunchyDebug.ITEM_L_PIVOT_Y);
            obj.addProperty("pivot_z", PunchyDebug.ITEM_L_PIVOT_Z);
        }
        return obj;
    }
}
