package net.minecraft.client;

/** Stand-in for the game's options: only the ones the Punchy menu follows (distortion effects, GUI scale). */
public final class Options {
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>(1.0);
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);

    /** Distortion Effects, 0 (off) to 1. */
    public OptionInstance<Double> screenEffectScale() {
        return screenEffectScale;
    }

    /** GUI Scale; 0 is Auto. */
    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }
}
