package net.minecraft.client.renderer.state.level;

/** Stand-in for the game's per-frame level render state. */
public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
