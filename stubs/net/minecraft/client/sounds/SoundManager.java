package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Stand-in for the game's sound manager: it has no audio, so it keeps what was played. */
public final class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    /** The stand-in's record of the sounds played, in order. */
    public List<SoundInstance> played() {
        return played;
    }
}
