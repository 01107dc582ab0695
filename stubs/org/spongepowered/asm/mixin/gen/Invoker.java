package org.spongepowered.asm.mixin.gen;

/** Stand-in for Mixin's {@code @Invoker}. */
public @interface Invoker {
    String value() default "";
}
