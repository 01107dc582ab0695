package punchy.client.render;

import org.joml.Matrix4f;

import net.minecraft.world.phys.Vec3;

/** This frame's camera and projections, where the fishing line attaches to the hand. */
public final class FishingLineAttachment {
    private static Vec3 cameraPos = new Vec3(0, 0, 0);
    private static final Matrix4f VIEW_ROTATION = new Matrix4f();
    private static final Matrix4f WORLD_PROJECTION = new Matrix4f();
    private static final Matrix4f HAND_PROJECTION = new Matrix4f();

    private FishingLineAttachment() {}

    /** Keeps copies of this frame's world camera values. */
    public static void beginWorld(Vec3 cameraPos, Matrix4f viewRotation, Matrix4f projection) {
        FishingLineAttachment.cameraPos = cameraPos;
        VIEW_ROTATION.set(viewRotation);
        WORLD_PROJECTION.set(projection);
    }

    /** Keeps a copy of this frame's hand projection. */
    public static void handProjection(Matrix4f projection) {
        HAND_PROJECTION.set(projection);
    }

    public static Vec3 cameraPos() {
        return cameraPos;
    }

    public static Matrix4f viewRotation() {
        return new Matrix4f(VIEW_ROTATION);
    }

    public static Matrix4f worldProjection() {
        return new Matrix4f(WORLD_PROJECTION);
    }

    public static Matrix4f handProjection() {
        return new Matrix4f(HAND_PROJECTION);
    }
}
