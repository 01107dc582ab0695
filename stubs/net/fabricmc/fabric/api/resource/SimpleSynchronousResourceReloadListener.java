package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for Fabric API's synchronous reload listener: run on every resource reload. */
public interface SimpleSynchronousResourceReloadListener {
    Identifier getFabricId();

    void onResourceManagerReload(ResourceManager manager);
}
