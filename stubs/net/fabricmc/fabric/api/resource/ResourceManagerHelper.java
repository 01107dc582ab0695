package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;

/** Stand-in for Fabric API's resource helper: built-in packs and client reload listeners. */
public final class ResourceManagerHelper {
    /** Built-in packs in registration order; the pack repository lists them. */
    public static final List<Pack> BUILTIN_PACKS = new ArrayList<>();
    private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();

    private final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    /**
     * Every pack type shares one helper here, unlike Fabric API, which keeps one per type.
     */
    public static ResourceManagerHelper get(PackType type) {
        return CLIENT;
    }

    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        listeners.add(listener);
    }

    public List<SimpleSynchronousResourceReloadListener> listeners() {
        return listeners;
    }

    /** Registers the folder {@code resourcepacks/<path>} of the mod as a pack named {@code <namespace>:<path>}. */
    public static boolean registerBuiltinResourcePack(Identifier id, ModContainer container, Component title,
                                                      ResourcePackActivationType type) {
        var folder = container.getRootPath().resolve("resourcepacks").resolve(id.getPath());
        if (!java.nio.file.Files.isDirectory(folder)) {
            return false;
        }
        BUILTIN_PACKS.add(new Pack(id.toString(), title, folder, type != ResourcePackActivationType.NORMAL));
        return true;
    }
}
