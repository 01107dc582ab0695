package org.spongepowered.asm.mixin.injection;

/** Stand-in for Mixin's {@code @Inject}. */
public @interface Inject {
    String[] method();

    At[] at();

    boolean remap() default true;

    int require() default -1;
}
