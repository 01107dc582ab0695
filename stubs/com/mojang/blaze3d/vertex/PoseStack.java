package com.mojang.blaze3d.vertex;

/** Stand-in for the game's matrix stack. */
public class PoseStack {
}
