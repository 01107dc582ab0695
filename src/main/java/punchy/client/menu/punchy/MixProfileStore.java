/*
 * Backs the Mix tab's setups with the whole-config profile files. Saving writes the live config
 * under a name. Loading copies only the profile's mix selections into the live config, marks the
 * profile active and saves. Unloading clears the selections and the active name in the same way.
 */
package punchy.client.menu.punchy;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;

import punchy.client.config.MenuBridgeConfig;
import punchy.config.PunchyConfig;

/** A setup is a whole config; Mix loads only its choices. */
public final class MixProfileStore implements MixProfiles {
    @Override
    public Path directory() {
        return MenuBridgeConfig.profilesDirectory();
    }

    @Override
    public List<String> list() {
        return MenuBridgeConfig.listProfiles();
    }

    @Override
    public boolean save(String name) {
        // A name that strips and sanitizes to nothing is saved as "mix_profile".
        String safe = sanitize(name.strip());
        return MenuBridgeConfig.saveCurrentAs(safe.isEmpty() ? "mix_profile" : safe, PunchyConfig.get());
    }

    @Override
    public boolean load(String name) {
        PunchyConfig.Data profile = MenuBridgeConfig.load(name);
        // A missing or broken profile returns false and changes nothing. Otherwise the selections
        // go into a fresh map, not the loaded profile's own map.
        return profile != null && choose(new LinkedHashMap<>(profile.mixSelections), name);
    }

    @Override
    public boolean delete(String name) {
        return MenuBridgeConfig.deleteProfile(name);
    }

    @Override
    public String active() {
        return MenuBridgeConfig.getActiveProfileName();
    }

    @Override
    public boolean unloadToDefault() {
        return choose(new LinkedHashMap<>(), null);
    }

    @Override
    public void setActive(String name) {
        MenuBridgeConfig.setActiveProfileName(name);
    }

    private boolean choose(LinkedHashMap<String, String> selections, String active) {
        // The result reports only the save, made after the selections and active name are set.
        PunchyConfig.get().mixSelections = selections;
        setActive(active);
        return PunchyConfig.save();
    }
}
