/*
 * Static facade over ConfigProfileManager for saving, loading, listing and deleting config
 * profiles and tracking the active one. Each method forwards its arguments unchanged to a
 * ConfigProfileManager method and returns that result. Storage location, name sanitizing and error
 * handling are all decided there, and this class holds no state.
 */
package punchy.client.config;

import java.nio.file.Path;
import java.util.List;

import punchy.config.PunchyConfig;

/**
 * Helpers to save/load config profiles.
 */
public final class MenuBridgeConfig {
    /**
     * Private constructor: the class is only used through its static forwarding methods.
     */
    private MenuBridgeConfig() {}

    public static Path profilesDirectory() {
        return ConfigProfileManager.profilesDirectoryPath();
    }

    public static List<String> listProfiles() {
        return ConfigProfileManager.listProfiles();
    }

    public static boolean saveCurrentAs(String name, PunchyConfig.Data current) {
        return ConfigProfileManager.saveCurrentAs(name, current);
    }

    public static PunchyConfig.Data load(String name) {
        return ConfigProfileManager.load(name);
    }

    public static boolean deleteProfile(String name) {
        return ConfigProfileManager.deleteProfile(name);
    }

    public static String getActiveProfileName() {
        return ConfigProfileManager.getActiveProfileName();
    }

    public static void setActiveProfileName(String name) {
        ConfigProfileManager.setActiveProfileName(name);
    }

    public static String sanitizeProfileName(String name) {
        return ConfigProfileManager.sanitizeProfileName(name);
    }
}
