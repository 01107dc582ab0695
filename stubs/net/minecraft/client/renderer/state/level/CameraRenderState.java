package net.minecraft.client.renderer.state.level;

import org.joml.Matrix4f;

import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's per-frame camera state. */
public class CameraRenderState {
    public Vec3 pos = new Vec3(0, 0, 0);
    public final Matrix4f viewRotationMatrix = new Matrix4f();
}
