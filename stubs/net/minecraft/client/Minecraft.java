/*
 * All parts are built in memory by the constructor; reloads run synchronously, where the real
 * client finishes them later on its main thread.
 */
package net.minecraft.client;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for the game client: its folders, screen slot, packs and resources. No world, no window. */
public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Gui gui;
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final Options options = new Options();
    private final SoundManager soundManager = new SoundManager();
    private final PackRepository packs;
    /**
     * Always 1.0 whatever the flag; the game gives the fraction of the current tick.
     */
    private final DeltaTracker deltaTracker = ignored -> 1.0f;
    private ResourceManager resourceManager = new ResourceManager(List.of());
    private final ModelManager modelManager = new ModelManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver(modelManager);
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.gui = new Gui(this);
        this.packs = new PackRepository(gameDirectory.toPath().resolve("resourcepacks"));
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public PackRepository getResourcePackRepository() {
        return packs;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Rescans the packs, rebuilds the resources and runs every reload listener; done when it returns. */
    public CompletableFuture<Void> reloadResourcePacks() {
        packs.reload();
        resourceManager = new ResourceManager(packs.getSelectedPacks());
        I18n.load(resourceManager);
        for (SimpleSynchronousResourceReloadListener listener
                : ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners()) {
            listener.onResourceManagerReload(resourceManager);
        }
        // Already complete on return, so join never waits.
        return CompletableFuture.completedFuture(null);
    }
}
