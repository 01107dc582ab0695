package net.minecraft.client.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;

/** Stand-in for the game's render submit collector: baked item quads, and the models special renderers draw. */
public interface SubmitNodeCollector {
    void submitItem(PoseStack pose, int light, int overlay, int[] tints, List<BakedQuad> quads);

    <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay,
                         int tint, TextureAtlasSprite sprite);

    void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay,
                         TextureAtlasSprite sprite, int tint);
}
