package punchy.client.menu.punchy;

import java.util.function.DoubleFunction;

import punchy.client.menu.api.Text;
import punchy.config.PunchyConfig;

/** One setting: its config key ({@code tab.name}), its row, and its value (a Boolean or a Double). */
public record Setting<T>(String id, String section, Text title, Text description, T defaultValue, double min,
                         double max, double step, DoubleFunction<String> format, int flags, boolean child,
                         boolean reload) {
    public enum Tab { GENERAL, MOVEMENT, EFFECTS, WORLD, COMPAT }

    public enum Kind { TOGGLE, SLIDER }

    public String rowId() {
        // The part after the first dot, so "compat.fpm_angle" gives "fpm_angle". An id without a
        // dot comes back whole.
        return id.substring(id.indexOf('.') + 1);
    }

    public Kind kind() {
        // The kind follows the default's type, so a Boolean default means a toggle.
        return defaultValue instanceof Boolean ? Kind.TOGGLE : Kind.SLIDER;
    }

    /** The value in {@code data}, or the default when absent or of another type. */
    @SuppressWarnings("unchecked")
    public T get(PunchyConfig.Data data) {
        Object value = data.settings.get(id);
        // Gson reads JSON numbers in an Object map as Double, so a saved slider value passes this
        // check. A value of the wrong type falls back to the default.
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }
}
