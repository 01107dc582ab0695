package net.minecraft.network.chat;

/** Stand-in for the game's chat text: plain literal text only. */
public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
