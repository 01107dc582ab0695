package net.minecraft.client.renderer;

import org.joml.Matrix4f;

import net.minecraft.client.Camera;

/** Stand-in for the game's renderer: its field of view and the world projection built from it. */
public class GameRenderer {
    /** Reached by mods only through an invoker mixin. */
    private float getFov(Camera camera, float partialTick, boolean useFovSetting) {
        return 70.0f;
    }

    /** A perspective projection for {@code fov} degrees over the stand-in's window. */
    public Matrix4f getProjectionMatrix(float fov) {
        return new Matrix4f().perspective((float) Math.toRadians(fov), 16f / 9f, 0.05f, 1024f);
    }
}
