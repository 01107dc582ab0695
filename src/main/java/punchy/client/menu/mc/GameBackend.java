package punchy.client.menu.mc;

import net.fabricmc.loader.api.FabricLoader;

import punchy.client.menu.punchy.PunchyBackend;
import punchy.config.PunchyConfig;

/** The Punchy pages' backend over the loader and the live config. */
public final class GameBackend implements PunchyBackend {
    @Override
    public PunchyConfig.Data snapshot() {
        return PunchyConfig.get().copy();
    }

    @Override
    public boolean spatialGuiAvailable() {
        return FabricLoader.getInstance().isModLoaded("spatialgui");
    }
}
