package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's mod container: the mod's metadata and the root it was found in. */
public final class ModContainer {
    private final ModMetadata metadata;
    private final Path root;

    public ModContainer(String id, String version, Path root) {
        this.metadata = new ModMetadata(id, version);
        this.root = root;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    /** The folder holding {@code fabric.mod.json}; {@code null} for the game itself. */
    public Path getRootPath() {
        return root;
    }

    /** Stand-in for the mod's metadata. */
    public record ModMetadata(String getId, String version) {
        public Version getVersion() {
            return () -> version;
        }
    }

    /** Stand-in for a mod's version. */
    public interface Version {
        String getFriendlyString();
    }
}
