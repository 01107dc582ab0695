package punchy.client.fixes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Accessors for the client's current GUI slot. */
final class ScreenSlot {
    private ScreenSlot() {}

    /** Currently set GUI screen, or {@code null} when none is set. */
    static Screen screen(Minecraft client) {
        return client.gui.screen();
    }

    /** Whether an overlay is currently shown. */
    static boolean overlayUp(Minecraft client) {
        // Only checks whether an overlay is set; the current screen is not consulted.
        return client.gui.overlay() != null;
    }

    /** Replace the current GUI with {@code screen}. */
    static void show(Minecraft client, Screen screen) {
        client.gui.setScreen(screen);
    }
}
