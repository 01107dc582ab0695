package org.spongepowered.asm.mixin;

/** Stand-in for Mixin's {@code @Pseudo}. */
public @interface Pseudo {
}
