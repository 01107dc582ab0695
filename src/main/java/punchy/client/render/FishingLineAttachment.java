package punchy.client.render;

import org.joml.Matrix4f;

import net.minecraft.world.phys.Vec3;

/** This frame's camera and projections, where the fishing line attaches to the hand; the render hooks copy them in. */
public final class FishingLineAttachment {
    /**
     * The camera position is held by reference, while the matrices below are copied.
     */
    public static Vec3 cameraPos = new Vec3(0, 0, 0);
    public static final Matrix4f VIEW_ROTATION = new Matrix4f();
    public static final Matrix4f WORLD_PROJECTION = new Matrix4f();
    public static final Matrix4f HAND_PROJECTION = new Matrix4f();

    private FishingLineAttachment() {}

    public static void beginWorld(Vec3 cameraPos, Matrix4f viewRotation, Matrix4f projection) {
        FishingLineAttachment.cameraPos = cameraPos;
        VIEW_ROTATION.set(viewRotation);
        WORLD_PROJECTION.set(projection);
    }

    public static void handProjection(Matrix4f projection) {
        HAND_PROJECTION.set(projection);
    }
}
