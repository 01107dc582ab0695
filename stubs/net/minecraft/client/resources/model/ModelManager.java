package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.resources.Identifier;

/** Stand-in for the model manager: every item model is the same flat unit square. */
public final class ModelManager {
    private static final List<BakedQuad> SQUARE = List.of(new BakedQuad(
            new float[] {0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0}, new float[] {0, 1, 1, 1, 1, 0, 0, 0},
            new BakedQuad.MaterialInfo(new TextureAtlasSprite(Identifier.tryParse("textures/atlas/items.png")), -1)));

    public List<BakedQuad> getItemModel(Identifier id) {
        // Ignores the id, unlike the game's.
        return SQUARE;
    }
}
