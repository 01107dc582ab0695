package net.minecraft.client.gui.screens;

/** Stand-in for an overlay over the screen (such as the loading overlay). */
public abstract class Overlay {
}
