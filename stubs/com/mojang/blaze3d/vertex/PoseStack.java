/*
 * Unlike the game's PoseStack, there is no push or pop, and the pose keeps no normal matrix for
 * mulPose and scale to update.
 */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

/** Stand-in for the game's matrix stack: one pose, changed in place. */
public class PoseStack {
    private final Pose pose = new Pose(new Matrix4f());

    public record Pose(Matrix4f pose) {
    }

    public Pose last() {
        return pose;
    }

    public void translate(float x, float y, float z) {
        pose.pose.translate(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        pose.pose.rotate(rotation);
    }

    public void scale(float x, float y, float z) {
        pose.pose.scale(x, y, z);
    }
}
