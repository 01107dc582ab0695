package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Stand-in for a part of an entity model. */
public abstract class ModelPart {
    public abstract void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color);
}
