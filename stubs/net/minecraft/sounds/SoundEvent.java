package net.minecraft.sounds;

/** Stand-in for a sound event. */
public final class SoundEvent {
}
