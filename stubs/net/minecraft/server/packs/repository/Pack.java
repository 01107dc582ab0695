package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

/** Stand-in for a resource pack: an id, a title and a folder holding {@code assets/}. */
public final class Pack {
    private final String id;
    private final Component title;
    private final Path root;
    private final boolean enabled;

    public Pack(String id, Component title, Path root, boolean enabled) {
        this.id = id;
        this.title = title;
        this.root = root;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public Component getTitle() {
        return title;
    }

    public boolean isEnabledByDefault() {
        return enabled;
    }

    public List<String> namespaces() {
        try (Stream<Path> dirs = Files.list(root.resolve("assets"))) {
            return dirs.filter(Files::isDirectory).map(dir -> dir.getFileName().toString()).toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    /** The files under {@code assets/<namespace>/<dir>/}, as paths inside the namespace. */
    public List<String> list(String namespace, String dir) {
        Path base = root.resolve("assets").resolve(namespace);
        try (Stream<Path> files = Files.walk(base.resolve(dir))) {
            return files.filter(Files::isRegularFile).map(f -> base.relativize(f).toString()).toList();
        } catch (IOException e) {
            return List.of();
        }
    }

    /** The file at {@code path} (relative to the pack root), or {@code null} when the pack lacks it. */
    public Path file(String path) {
        Path file = root.resolve(path);
        return Files.isRegularFile(file) ? file : null;
    }
}
