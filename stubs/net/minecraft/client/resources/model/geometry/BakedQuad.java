package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** Stand-in for a baked quad: corners ({@code x, y, z} each), their UVs and its material. */
public record BakedQuad(float[] positions, float[] uvs, MaterialInfo materialInfo) {
    /** A tint index of {@code -1} is untinted. */
    public record MaterialInfo(TextureAtlasSprite sprite, int tintIndex) {
        public boolean isTinted() {
            return tintIndex != -1;
        }
    }
}
