package punchy.client.menu.core.ui;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

/** Every word of the query in a field, ignoring case and accents. */
public final class SearchIndex {
    private SearchIndex() {}

    public static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    public static boolean matches(String query, Iterable<String> fields) {
        // Fields are joined by a newline, which no query word can hold, so a word never matches
        // across two fields.
        String all = fold(String.join("\n", fields));
        // A blank query splits into one empty word, which every text contains, so it matches
        // everything.
        return List.of(fold(query).trim().split("\\s+")).stream().allMatch(all::contains);
    }
}
