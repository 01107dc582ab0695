package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;

/** Stand-in for the pack repository; bottom to top: mods' resources, built-in packs, then folder packs by name. */
public final class PackRepository {
    private final Path folder;
    private List<Pack> selected = List.of();

    public PackRepository(Path folder) {
        this.folder = folder;
    }

    public void reload() {
        List<Pack> packs = new ArrayList<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            if (mod.getRootPath() != null) {
                String id = mod.getMetadata().getId();
                packs.add(new Pack("mod/" + id, Component.literal(id), mod.getRootPath(), true));
            }
        }
        ResourceManagerHelper.BUILTIN_PACKS.stream().filter(Pack::isEnabledByDefault).forEach(packs::add);
        if (Files.isDirectory(folder)) {
            try (Stream<Path> dirs = Files.list(folder)) {
                dirs.filter(dir -> Files.isRegularFile(dir.resolve("pack.mcmeta"))).sorted().forEach(dir -> {
                    String name = dir.getFileName().toString();
                    packs.add(new Pack("file/" + name, Component.literal(name), dir, true));
                });
            } catch (IOException e) {
                // an unreadable folder adds no packs
            }
        }
        // Selects every pack found, unlike the game's repository, whose reload keeps only the
        // previously selected pack ids.
        selected = List.copyOf(packs);
    }

    /** Selected packs, bottom to top. */
    public List<Pack> getSelectedPacks() {
        return selected;
    }
}
