package net.minecraft.client.gui.screens;

/** Stand-in, such as the loading overlay. */
public abstract class Overlay {
}
