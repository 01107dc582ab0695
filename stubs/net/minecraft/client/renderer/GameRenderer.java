package net.minecraft.client.renderer;

import org.joml.Matrix4f;

/** Stand-in for the game's renderer: the world projection for a field of view. */
public class GameRenderer {
    /** A perspective projection for {@code fov} degrees over the stand-in's window. */
    public Matrix4f getProjectionMatrix(float fov) {
        // Fixed 16:9 aspect and far plane; the game's follow the window size and view distance.
        return new Matrix4f().perspective((float) Math.toRadians(fov), 16f / 9f, 0.05f, 1024f);
    }
}
