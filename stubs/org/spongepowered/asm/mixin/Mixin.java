package org.spongepowered.asm.mixin;

/** Stand-in for Mixin's {@code @Mixin}. */
public @interface Mixin {
    Class<?>[] value() default {};

    String[] targets() default {};
}
