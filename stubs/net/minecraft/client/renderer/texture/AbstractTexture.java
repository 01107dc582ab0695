package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;

/** Stand-in for a loaded texture. */
public record AbstractTexture(GpuTexture getTexture) {
}
