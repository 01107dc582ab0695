/*
 * Sets up the client side. It loads the config once, then registers a client resource reload
 * listener. On each resource reload, the listener writes the bundled tuning default out of the
 * resource manager and then loads that default into the debug tuning, in that order.
 */
package punchy.client;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

import punchy.client.debug.PunchyTuningIO;
import punchy.config.PunchyConfig;

/** Client start: the config and the tuning reload. */
public final class PunchyClient {
    private PunchyClient() {}

    public static void init() {
        PunchyConfig.load();
        // On every resource reload the bundled tuning default is written out, then loaded.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(
                new SimpleSynchronousResourceReloadListener() {
                    @Override
                    public Identifier getFabricId() {
                        // Fabric tells reload listeners apart, and orders them, by this
                        // punchy:tuning identifier.
                        return Identifier.fromNamespaceAndPath("punchy", "tuning");
                    }

                    @Override
                    public void onResourceManagerReload(ResourceManager manager) {
                        PunchyTuningIO.writeDefaultFromResources(manager);
                        PunchyTuningIO.loadDefaultToDebug();
                    }
                });
    }
}
