package org.spongepowered.asm.mixin.injection;

/** Stand-in for Mixin's {@code @ModifyArg}. */
public @interface ModifyArg {
    String[] method();

    At at();

    int index() default -1;
}
