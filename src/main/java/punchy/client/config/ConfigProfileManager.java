package punchy.client.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import punchy.client.menu.punchy.MixProfileStore;
import punchy.config.PunchyConfig;

/** Named copies of the config in {@code config/punchy/profiles/<name>.json}, and the active name. */
final class ConfigProfileManager {
    private static final String EXT = ".json";

    private ConfigProfileManager() {}

    /**
     * Sits beside the config file, so the profiles move with it.
     */
    static Path profilesDirectoryPath() {
        return PunchyConfig.path().resolveSibling("profiles");
    }

    /** Its own file, so it survives a restart. */
    private static Path activePath() {
        return PunchyConfig.path().resolveSibling("active_profile.txt");
    }

    /**
     * Profile names, sorted and without the extension. A file whose full name would change under
     * sanitizing is skipped. A missing or unreadable folder gives an empty list.
     */
    static List<String> listProfiles() {
        try (Stream<Path> files = Files.list(profilesDirectoryPath())) {
            return files.map(f -> f.getFileName().toString())
                    .filter(n -> n.endsWith(EXT) && n.equals(sanitizeProfileName(n)))
                    .map(n -> n.substring(0, n.length() - EXT.length())).sorted().toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    /** {@code false} when the name sanitizes to nothing or the file cannot be written. */
    static boolean saveCurrentAs(String name, PunchyConfig.Data current) {
        // The path is always built from the sanitized name, never the raw input.
        String safe = sanitizeProfileName(name);
        return !safe.isEmpty() && PunchyConfig.write(profilesDirectoryPath().resolve(safe + EXT), current);
    }

    /** {@code null} when the profile is missing or broken. */
    static PunchyConfig.Data load(String name) {
        String safe = sanitizeProfileName(name);
        return safe.isEmpty() ? null : PunchyConfig.read(profilesDirectoryPath().resolve(safe + EXT));
    }

    static boolean deleteProfile(String name) {
        String safe = sanitizeProfileName(name);
        try {
            return !safe.isEmpty() && Files.deleteIfExists(profilesDirectoryPath().resolve(safe + EXT));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Null when the marker is missing, unreadable or only whitespace. The name is not checked
     * against the saved profiles.
     */
    static String getActiveProfileName() {
        try {
            String name = Files.readString(activePath()).strip();
            return name.isEmpty() ? null : name;
        } catch (IOException e) {
            return null;
        }
    }

    /** {@code null} clears the active name. */
    static void setActiveProfileName(String name) {
        try {
            if (name == null) {
                Files.deleteIfExists(activePath());
            } else {
                // writeString fails when the folder is missing, so the folder is made first.
                Files.createDirectories(activePath().getParent());
                Files.writeString(activePath(), name);
            }
        } catch (IOException e) {
            // only a marker: losing it changes no setting
        }
    }

    /**
     * Uses the same rule as the mix profiles.
     */
    static String sanitizeProfileName(String name) {
        return new MixProfileStore().sanitize(name);
    }
}
