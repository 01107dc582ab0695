package net.minecraft.sounds;

/** Stand-in for the game's sound events: the button click. */
public final class SoundEvents {
    /**
     * A plain SoundEvent here; the game's is a Holder.
     */
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent();
}
