package net.minecraft.client.renderer;

import org.joml.Matrix4f;

/** Stand-in for the game's projection: a matrix that it copies out. */
public class Projection {
    private final Matrix4f matrix;

    public Projection(Matrix4f matrix) {
        this.matrix = new Matrix4f(matrix);
    }

    public Matrix4f getMatrix(Matrix4f dest) {
        return dest.set(matrix);
    }
}
