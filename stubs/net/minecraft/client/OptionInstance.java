package net.minecraft.client;

/** Stand-in for one game option's value. */
public final class OptionInstance<T> {
    /**
     * Fixed at construction; the game's option can be changed through set.
     */
    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
