package org.spongepowered.asm.mixin.injection;

/** Stand-in for Mixin's {@code @At}. */
public @interface At {
    String value();

    String target() default "";
}
