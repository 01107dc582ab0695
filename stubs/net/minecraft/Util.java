package net.minecraft;

import java.nio.file.Path;

/** Stand-in for the game's utilities: the platform, which has no desktop and prints what it would open. */
public final class Util {
    private Util() {}

    public static OS getPlatform() {
        return OS.UNKNOWN;
    }

    /** Stand-in for the platform. */
    public enum OS {
        UNKNOWN;

        public void openUri(String uri) {
            // Only prints the text; the game's opens it on the desktop.
            System.out.println("Open " + uri);
        }

        public void openPath(Path path) {
            openUri(path.toUri().toString());
        }
    }
}
