package org.spongepowered.asm.mixin.injection.callback;

/** Stand-in for Mixin's callback info, handed to {@code @Inject} handlers. */
public class CallbackInfo {
}
