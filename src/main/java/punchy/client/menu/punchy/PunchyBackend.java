package punchy.client.menu.punchy;

import punchy.config.PunchyConfig;

/** What the Punchy pages read from the running game. */
public interface PunchyBackend {
    /** A copy of the live config; later changes to the config do not show in it. */
    PunchyConfig.Data snapshot();

    /** Whether the Spatial GUI bridge can work: that mod is installed. */
    boolean spatialGuiAvailable();

    // The Mix tab's members go here.
}
