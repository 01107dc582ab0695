package punchy.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

/** Punchy's settings, kept in {@code config/punchy/punchy.json} under the loader's config folder. */
public final class PunchyConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The live data. get() hands out this object itself, so edits through it change the config.
     */
    private static Data current = new Data();

    private PunchyConfig() {}

    public static final class Data {
        /** Setting id to its value (a Boolean or a Double); an absent id means the setting's default. */
        public Map<String, Object> settings = new LinkedHashMap<>();
        public List<String> blacklist = new ArrayList<>();
        public Map<String, String> mixSelections = new LinkedHashMap<>();

        /** A deep copy, so a snapshot does not change with the live config. */
        public Data copy() {
            // The JSON round trip also turns every number in settings into a Double.
            return GSON.fromJson(GSON.toJson(this), Data.class);
        }
    }

    public static Data get() {
        return current;
    }

    public static void set(Data data) {
        // Replaces the reference, so anyone still holding the old Data keeps the old values.
        current = data;
    }

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("punchy").resolve("punchy.json");
    }

    /** Loads the file; an absent or unreadable one gives the defaults. */
    public static void load() {
        Data data = read(path());
        current = data == null ? new Data() : data;
    }

    public static boolean save() {
        return write(path(), current);
    }

    /** The data in {@code file}, or {@code null} when it is absent or broken. */
    public static Data read(Path file) {
        try {
            Data data = GSON.fromJson(Files.readString(file), Data.class);
            // A missing key keeps its empty default. A field written as null, or a file holding
            // only null, counts as broken.
            return data == null || data.settings == null || data.blacklist == null || data.mixSelections == null
                    ? null : data;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean write(Path file, Object data) {
        try {
            // Creates the folder first, so a first save works on a fresh install.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(data));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
