package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Mixin's {@code @At}: only the members this mod and the stand-in launcher call. */
@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();

    String target() default "";
}
