package com.mojang.blaze3d.vertex;

/** Stand-in for the game's per-quad vertex values. */
public final class QuadInstance {
    int color;

    public void setColor(int argb) {
        color = argb;
    }
}
