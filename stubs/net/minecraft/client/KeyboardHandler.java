package net.minecraft.client;

/** Stand-in for the game's keyboard handler: the clipboard, kept in memory. */
public class KeyboardHandler {
    private String clipboard = "";

    public void setClipboard(String text) {
        // Kept only in this field; the game's sets the system clipboard.
        clipboard = text;
    }
}
