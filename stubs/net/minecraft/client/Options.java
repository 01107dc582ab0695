package net.minecraft.client;

/** Stand-in for the game's options: Distortion Effects (0 is off), which the Punchy menu follows. */
public final class Options {
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);

    public OptionInstance<Double> screenEffectScale() {
        return screenEffectScale;
    }
}
