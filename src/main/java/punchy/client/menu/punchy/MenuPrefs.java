package punchy.client.menu.punchy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import punchy.config.PunchyConfig;

/**
 * How the menu itself behaves. Kept in {@code config/punchy/menu.json}, apart from Punchy's
 * animation config, so a reset or a profile never touches it.
 */
public final class MenuPrefs {
    public enum Motion { AUTO, ON, OFF }

    public enum Size { SMALLER, AUTO, LARGER }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The saved form. */
    private static final class Values {
        Motion reduceMotion = Motion.AUTO;
        Size menuSize = Size.AUTO;
        boolean pauseWhileOpen = true;
        boolean interfaceSounds = true;
    }

    /** {@code null} for prefs that are never saved. */
    private final Path file;
    private final Values values;

    private MenuPrefs(Path file, Values values) {
        this.file = file;
        this.values = values;
    }

    /** Defaults that live only in memory. */
    public static MenuPrefs inMemory() {
        return new MenuPrefs(null, new Values());
    }

    /** The live prefs from their file; defaults when it is absent or broken. */
    public static MenuPrefs load() {
        Path file = PunchyConfig.path().resolveSibling("menu.json");
        Values values = null;
        try {
            values = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Values.class);
        } catch (IOException | RuntimeException e) {
            // absent or broken: defaults
        }
        if (values == null) {
            values = new Values();
        }
        // An unknown enum name reads as null.
        Values fallback = new Values();
        values.reduceMotion = values.reduceMotion == null ? fallback.reduceMotion : values.reduceMotion;
        values.menuSize = values.menuSize == null ? fallback.menuSize : values.menuSize;
        return new MenuPrefs(file, values);
    }

    /** The option id a row uses for {@code value}: its name in lower case. */
    public static String id(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    public Motion reduceMotion() {
        return values.reduceMotion;
    }

    public void setReduceMotion(Motion motion) {
        values.reduceMotion = motion;
        save();
    }

    public Size menuSize() {
        return values.menuSize;
    }

    public void setMenuSize(Size size) {
        values.menuSize = size;
        save();
    }

    public boolean pauseWhileOpen() {
        return values.pauseWhileOpen;
    }

    public void setPauseWhileOpen(boolean pause) {
        values.pauseWhileOpen = pause;
        save();
    }

    public boolean interfaceSounds() {
        return values.interfaceSounds;
    }

    public void setInterfaceSounds(boolean sounds) {
        values.interfaceSounds = sounds;
        save();
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(values), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // the prefs stay in effect for this session
        }
    }
}
