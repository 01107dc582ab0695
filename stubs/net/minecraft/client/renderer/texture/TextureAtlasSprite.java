package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/** Stand-in for a sprite in a texture atlas. */
public record TextureAtlasSprite(Identifier atlasLocation) {
}
