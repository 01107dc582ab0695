/*
 * Fabric client entry point. When the punchy mod container is found, it registers a built-in
 * resource pack that is enabled by default. It then initializes the client and registers commands.
 */
package punchy.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import punchy.client.PunchyClient;
import punchy.client.command.PunchyCommands;

public class PunchyFabricClient implements ClientModInitializer {
    private static final Identifier BUILTIN_PACK_ID =
        Identifier.fromNamespaceAndPath("punchy", "punchy");

    @Override
    public void onInitializeClient() {
        // Without a mod container, the pack is skipped silently, and initialization and command
        // registration still run.
        FabricLoader.getInstance().getModContainer("punchy").ifPresent(container ->
            ResourceManagerHelper.registerBuiltinResourcePack(
                BUILTIN_PACK_ID,
                container,
                Component.literal("§bPunchy!"),
                ResourcePackActivationType.DEFAULT_ENABLED
            )
        );

        // Client initialization runs before command registration.
        PunchyClient.init();
        PunchyCommands.register();
    }
}
