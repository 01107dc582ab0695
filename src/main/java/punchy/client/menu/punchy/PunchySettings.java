/*
 * Declares each Punchy setting once as a Setting record. Toggles carry a 0..1 range, a title and a
 * description; sliders carry a default, a range, a step, a formatter and an optional section
 * heading. Text keys are built from the ids. Tabs pick their settings by the id's leading word.
 * The class also hands out the config's blacklist and mix selections as they are.
 */
package punchy.client.menu.punchy;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.DoubleFunction;

import punchy.client.menu.api.ContentBuilder;
import punchy.client.menu.api.Text;
import punchy.config.PunchyConfig;

/** Every Punchy setting in page order (toggles default to on), and the config's other parts. */
public final class PunchySettings {
    /**
     * Rounds a fraction to a whole percent: 1.05 gives "105%" and 0.5 gives "50%".
     */
    private static final DoubleFunction<String> PERCENT = v -> Math.round(v * 100) + "%";

    /**
     * A named constant that also sits in ALL, just before the hide-angle slider that follows it.
     */
    public static final Setting<Boolean> FPM_HIDE =
            toggle("compat.fpm_hide", "First Person Model: Auto Hide", "Hides the arms when the body shows.", false);

    /**
     * Sliders with child true come right after the toggle they belong with, such as sprint_speed
     * after sprint_swing.
     */
    public static final List<Setting<?>> ALL = List.of(
            slider("general.animation_speed", "tools", "Animation speed", 1, 0.5, 2, 0.05, PERCENT, false),
            toggle("movement.sprint_swing", "Sprint Arm Swing", "Arms swing harder while sprinting.", false),
            slider("movement.sprint_speed", null, "Sprint swing speed", 1, 0.5, 2, 0.05, PERCENT, true),
            toggle("effects.particles", "Hand particles", "Held items give off particles.", false),
            toggle("effects.glow", "Glow", "Glowing items light up the hand.", false),
            toggle("effects.weather", "Weather", "Rain and snow show on your arms.", false),
            toggle("world.physics", "Physics", "Held items sway as you move.", false),
            toggle("world.held_models", "Held models", "Held blocks and vehicles use Punchy's models.", true),
            toggle("compat.spatial_gui", "Spatial GUI", "Hands in Spatial GUI's screens.", false),
            FPM_HIDE,
            slider("compat.fpm_angle", null, "Hide angle", 45, 0, 90, 5, v -> Math.round(v) + "°", true),
            toggle("compat.better_combat", "Better Combat", "Its attacks take over.", false),
            toggle("compat.sword_blocking", "Sword Blocking", "Punchy's pose while a sword blocks.", false));

    private PunchySettings() {}

    /**
     * Only world.held_models passes reload true; sliders always pass false.
     */
    private static Setting<Boolean> toggle(String id, String title, String description, boolean reload) {
        // A toggle defaults to true, with min 0, max 1, step 1, no formatter, no flags and no
        // child mark.
        return new Setting<>(id, null, text(id, title), text(id + ".desc", description), true, 0, 1, 1, null, 0,
                false, reload);
    }

    private static Setting<Double> slider(String id, String section, String title, double defaultValue,
                                          double min, double max, double step, DoubleFunction<String> format,
                                          boolean child) {
        // Sliders get no description, but they do get the default-mark flag.
        return new Setting<>(id, section, text(id, title), Text.EMPTY, defaultValue, min, max, step, format,
                ContentBuilder.SLIDER_DEFAULT_MARK, child, false);
    }

    private static Text text(String key, String english) {
        return Text.key("punchy.menu.row." + key, english);
    }

    public static List<Setting<?>> forTab(Setting.Tab tab) {
        // A tab matches ids starting with its lowercased name, so COMPAT picks every compat.*
        // setting; ROOT keeps lowercasing independent of the user's locale.
        return ALL.stream().filter(s -> s.id().startsWith(tab.name().toLowerCase(Locale.ROOT))).toList();
    }

    public static Setting<?> byId(String id) {
        // A linear search that returns null for an unknown id.
        return ALL.stream().filter(s -> s.id().equals(id)).findFirst().orElse(null);
    }

    public static Text sectionTitle(String id) {
        // The English fallback capitalizes the first letter, so "tools" becomes "Tools".
        return Text.key("punchy.menu.section." + id, Character.toUpperCase(id.charAt(0)) + id.substring(1));
    }

    public static List<String> blacklist(PunchyConfig.Data data) {
        // Returns the data's own list, so changes to it change the data.
        return data.blacklist;
    }

    public static Map<String, String> mixSelections(PunchyConfig.Data data) {
        return data.mixSelections;
    }
}
