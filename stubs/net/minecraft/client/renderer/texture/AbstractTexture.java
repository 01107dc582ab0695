package net.minecraft.client.renderer.texture;

import com.mojang.renderpearl.api.textures.GpuTexture;

/** Stand-in for a loaded texture. */
public record AbstractTexture(GpuTexture getTexture) {
}
