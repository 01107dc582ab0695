package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Stand-in for the game's sound manager; it has no audio, so playing does nothing. */
public final class SoundManager {
    public void play(SimpleSoundInstance sound) {
    }
}
