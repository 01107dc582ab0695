package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's sound events: the button click the menu plays. */
public final class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK =
            new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.button.click"));

    private SoundEvents() {}
}
