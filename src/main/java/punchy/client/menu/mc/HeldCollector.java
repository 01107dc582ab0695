/*
 * Stands in as the submit collector while an item's render state is submitted, forwarding what is
 * submitted to `HeldModelCapture` instead of drawing it. Item quads go to `items` with their pose
 * and tints. Whole models go to `model`, and single model parts to `part`, with render type,
 * sprite, light, overlay and tint, passing null in the slot the collector has no value for.
 */
package punchy.client.menu.mc;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;

/** What the item's render state submits goes to the capture. */
record HeldCollector(HeldModelCapture capture) implements SubmitNodeCollector {
    @Override
    public void submitItem(PoseStack pose, int light, int overlay, int[] tints, List<BakedQuad> quads) {
        // Light and overlay are dropped for item quads; only pose, tints and quads are kept.
        capture.items(pose, tints, quads);
    }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType type, int light,
                                int overlay, int tint, TextureAtlasSprite sprite) {
        capture.model(model, state, pose, type, sprite, null, light, overlay, tint);
    }

    @Override
    public void submitModelPart(ModelPart part, PoseStack pose, RenderType type, int light, int overlay,
                                TextureAtlasSprite sprite, int tint) {
        capture.part(part, pose, type, sprite, null, light, overlay, tint);
    }
}
