package punchy.client.modelparts;

import org.joml.Matrix4f;

/** This frame's matrices for moving model-part particles between world and hand space. */
public final class ParticleSpaceTransform {
    private static final Matrix4f VIEW_ROTATION = new Matrix4f();
    private static final Matrix4f WORLD_PROJECTION = new Matrix4f();
    private static final Matrix4f HAND_PROJECTION = new Matrix4f();

    private ParticleSpaceTransform() {}

    /** Keeps copies of this frame's world view rotation and projection. */
    public static void world(Matrix4f viewRotation, Matrix4f projection) {
        VIEW_ROTATION.set(viewRotation);
        WORLD_PROJECTION.set(projection);
    }

    /** Keeps a copy of this frame's hand projection. */
    public static void hand(Matrix4f projection) {
        HAND_PROJECTION.set(projection);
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
