package punchy.client.menu.punchy;

import punchy.config.PunchyConfig;

/** Settings in the live config; a write or a slider's release saves it, a drag does not. */
public final class PunchyStore {
    public <T> T read(Setting<T> setting) {
        return setting.get(PunchyConfig.get());
    }

    public <T> void write(Setting<T> setting, T value) {
        // A write is a drag followed by a save.
        drag(setting, value);
        release();
    }

    public <T> void drag(Setting<T> setting, T value) {
        // Changes the live config without saving, so a drag does not write the file on every step.
        PunchyConfig.get().settings.put(setting.id(), value);
    }

    public void release() {
        PunchyConfig.save();
    }

    public <T> T defaultOf(Setting<T> setting) {
        return setting.defaultValue();
    }

    public PunchyConfig.Data defaults() {
        // A fresh Data has empty maps, so every setting reads as its default.
        return new PunchyConfig.Data();
    }
}
