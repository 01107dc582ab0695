package com.mojang.blaze3d.textures;

/** Stand-in for a GPU texture. */
public record GpuTexture(int width, int height) {
    public int getWidth(int mip) {
        return width >> mip;
    }

    public int getHeight(int mip) {
        return height >> mip;
    }
}
