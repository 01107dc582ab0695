package punchy.client.menu.punchy;

import java.nio.file.Path;
import java.util.List;

/**
 * The setup store: named mix setups that can be loaded, saved and deleted.
 */
public interface MixProfiles {
    Path directory();

    List<String> list();

    boolean save(String name);

    boolean load(String name);

    boolean delete(String name);

    /** Name of the active setup, or {@code null} if none. */
    String active();

    boolean unloadToDefault();

    /** Sets the active setup name; {@code null} clears it. */
    void setActive(String name);

    /** Replaces unsafe characters with underscores and strips leading dots. */
    default String sanitize(String raw) {
        if (raw == null) {
            return "";
        }
        String cleaned = raw.trim().replaceAll("[^a-zA-Z0-9._-]", "_");
        int start = 0;
        // Leading dots are removed so a name cannot become hidden or "..". A name made only of
        // dots sanitizes to empty.
        while (start < cleaned.length() && cleaned.charAt(start) == '.') {
            start++;
        }
        return cleaned.substring(start);
    }
}
