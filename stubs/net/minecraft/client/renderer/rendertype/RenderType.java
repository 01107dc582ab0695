package net.minecraft.client.renderer.rendertype;

/** Stand-in for the game's render type. */
public final class RenderType {
}
