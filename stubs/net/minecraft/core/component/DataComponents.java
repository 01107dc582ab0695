package net.minecraft.core.component;

/** Stand-in for the game's data component types. */
public final class DataComponents {
    public static final Object ITEM_MODEL = new Object();
}
