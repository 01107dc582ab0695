/*
 * Translatable text made of a key, an English pattern and format arguments. english() fills the
 * arguments in with String.format and falls back to the raw pattern when they don't fit it.
 */
package punchy.client.menu.api;

import java.util.IllegalFormatException;

public record Text(String key, String english, Object[] args) {
    public static final Text EMPTY = key("", "");

    public static Text key(String key, String english) {
        return new Text(key, english, new Object[0]);
    }

    public Text withArgs(Object... args) {
        return new Text(key, english, args);
    }

    @Override
    public String english() {
        try {
            return String.format(english, args);
        } catch (IllegalFormatException e) {
            return english;
        }
    }
}
