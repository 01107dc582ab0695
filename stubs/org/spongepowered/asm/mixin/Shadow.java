package org.spongepowered.asm.mixin;

/** Stand-in for Mixin's {@code @Shadow}. */
public @interface Shadow {
}
