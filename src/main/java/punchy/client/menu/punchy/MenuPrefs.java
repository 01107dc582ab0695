/*
 * Menu preferences stored as `menu.json` beside Punchy's config file through Gson. `load` falls
 * back to defaults when reading or parsing fails or an enum is missing. Each setter saves at once,
 * except on in-memory prefs, which have no file.
 */
package punchy.client.menu.punchy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.google.gson.Gson;

import punchy.config.PunchyConfig;

/** How the menu itself behaves, kept in {@code menu.json} apart from Punchy's config. */
public final class MenuPrefs {
    public enum Motion { AUTO, ON, OFF }

    public enum Size { SMALLER, AUTO, LARGER }

    private static final Gson GSON = new Gson();

    /** {@code null} for prefs that are not saved. */
    private transient Path file;
    /**
     * Field defaults also apply to keys absent from the file, because Gson keeps the no-argument
     * constructor's values.
     */
    private Motion reduceMotion = Motion.AUTO;
    private Size menuSize = Size.AUTO;
    private boolean pauseWhileOpen = true;
    private boolean interfaceSounds = true;

    public static MenuPrefs inMemory() {
        // `file` stays null, so setters never write anything.
        return new MenuPrefs();
    }

    /** The saved prefs, or the defaults when their file is absent or broken. */
    public static MenuPrefs load() {
        Path file = PunchyConfig.path().resolveSibling("menu.json");
        MenuPrefs prefs = null;
        try {
            // Any exception, such as a missing file or bad JSON, leaves `prefs` null.
            prefs = GSON.fromJson(Files.readString(file), MenuPrefs.class);
        } catch (Exception e) {
            // the defaults
        }
        // An empty file makes Gson return null, and an unknown enum name is read as null; either
        // resets all prefs to defaults.
        if (prefs == null || prefs.reduceMotion == null || prefs.menuSize == null) {
            prefs = new MenuPrefs();
        }
        // Set after any fallback, so defaults are also written to `menu.json` on the first change.
        prefs.file = file;
        return prefs;
    }

    public static String id(Enum<?> value) {
        // `AUTO` gives `auto`.
        return value.name().toLowerCase(Locale.ROOT);
    }

    public Motion reduceMotion() {
        return reduceMotion;
    }

    public void setReduceMotion(Motion reduceMotion) {
        this.reduceMotion = reduceMotion;
        save();
    }

    public Size menuSize() {
        return menuSize;
    }

    public void setMenuSize(Size menuSize) {
        this.menuSize = menuSize;
        save();
    }

    public boolean pauseWhileOpen() {
        return pauseWhileOpen;
    }

    public void setPauseWhileOpen(boolean pauseWhileOpen) {
        this.pauseWhileOpen = pauseWhileOpen;
        save();
    }

    public boolean interfaceSounds() {
        return interfaceSounds;
    }

    public void setInterfaceSounds(boolean interfaceSounds) {
        this.interfaceSounds = interfaceSounds;
        save();
    }

    private void save() {
        if (file != null) {
            PunchyConfig.write(file, this);
        }
    }
}
