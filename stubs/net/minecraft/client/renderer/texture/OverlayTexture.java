package net.minecraft.client.renderer.texture;

/** Stand-in for the game's overlay texture constants. */
public final class OverlayTexture {
    public static final int NO_OVERLAY = 655360;
}
