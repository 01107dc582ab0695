/*
 * The default putBakedQuad gives every corner a fixed +z normal and sets no light or overlay,
 * unlike the game, which takes the normal from the quad's face.
 */
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

import net.minecraft.client.resources.model.geometry.BakedQuad;

/** Stand-in for the game's vertex sink. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int r, int g, int b, int a);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setUv3(float u, float v);

    VertexConsumer setNormal(float x, float y, float z);

    VertexConsumer setLineWidth(float width);

    /** The quad's corners through the pose, facing +z. */
    default void putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance) {
        float[] p = quad.positions();
        for (int i = 0; i < 4; i++) {
            Vector3f at = pose.pose().transformPosition(new Vector3f(p[i * 3], p[i * 3 + 1], p[i * 3 + 2]));
            addVertex(at.x, at.y, at.z).setColor(instance.color).setUv(quad.uvs()[i * 2], quad.uvs()[i * 2 + 1])
                    .setNormal(0, 0, 1);
        }
    }
}
