package net.minecraft.client.renderer.item;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.geometry.BakedQuad;

/** Stand-in for a stack's render state: the resolved quads, submitted untinted. */
public final class ItemStackRenderState {
    List<BakedQuad> quads = List.of();

    public boolean isEmpty() {
        return quads.isEmpty();
    }

    public void clear() {
        quads = List.of();
    }

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        // Ignores outlineColor and passes no tints, unlike the game.
        collector.submitItem(pose, light, overlay, null, quads);
    }
}
