package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.resources.Identifier;

/** Stand-in for the texture manager: every texture is a blank 16x16. */
public final class TextureManager {
    public AbstractTexture getTexture(Identifier id) {
        // A new blank texture on each call; the game's returns the one loaded for the id.
        return new AbstractTexture(new GpuTexture(16, 16));
    }
}
