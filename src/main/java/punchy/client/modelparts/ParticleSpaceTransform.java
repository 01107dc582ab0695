package punchy.client.modelparts;

import org.joml.Matrix4f;

/** This frame's matrices for moving model-part particles between world and hand space; the render hooks copy them in. */
public final class ParticleSpaceTransform {
    /**
     * These are set in place rather than replaced, so references to them stay current, and later
     * changes to the caller's matrices don't reach them.
     */
    public static final Matrix4f VIEW_ROTATION = new Matrix4f();
    public static final Matrix4f WORLD_PROJECTION = new Matrix4f();
    public static final Matrix4f HAND_PROJECTION = new Matrix4f();

    private ParticleSpaceTransform() {}

    public static void world(Matrix4f viewRotation, Matrix4f projection) {
        VIEW_ROTATION.set(viewRotation);
        WORLD_PROJECTION.set(projection);
    }

    public static void hand(Matrix4f projection) {
        HAND_PROJECTION.set(projection);
    }
}
