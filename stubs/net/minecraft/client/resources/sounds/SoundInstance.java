package net.minecraft.client.resources.sounds;

/** Stand-in for a playable sound. */
public interface SoundInstance {
}
