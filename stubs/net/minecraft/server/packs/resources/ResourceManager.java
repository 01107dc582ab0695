package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.Pack;

/** Stand-in for the game's resource manager over the selected packs; the top pack wins. */
public final class ResourceManager {
    private final List<Pack> packs;

    public ResourceManager(List<Pack> packs) {
        this.packs = List.copyOf(packs);
    }

    private static String path(Identifier id) {
        // Always looks under assets, unlike the game, whose manager reads assets or data by pack
        // type.
        return "assets/" + id.getNamespace() + "/" + id.getPath();
    }

    public List<Pack> listPacks() {
        return packs;
    }

    /** Every pack's copy of the resource, bottom to top. */
    public List<Resource> getResourceStack(Identifier id) {
        List<Resource> stack = new ArrayList<>();
        for (Pack pack : packs) {
            Path file = pack.file(path(id));
            if (file != null) {
                stack.add(new Resource(pack.getId(), file));
            }
        }
        return stack;
    }

    public Resource getResourceOrThrow(Identifier id) throws FileNotFoundException {
        List<Resource> stack = getResourceStack(id);
        if (stack.isEmpty()) {
            throw new FileNotFoundException(id.toString());
        }
        return stack.get(stack.size() - 1);
    }
}
