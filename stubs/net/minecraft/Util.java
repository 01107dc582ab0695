package net.minecraft;

import java.nio.file.Path;

/** Stand-in for the game's utilities: the desktop that opens links and folders; with no desktop it says what it opens. */
public final class Util {
    private Util() {}

    public static OS getPlatform() {
        return OS.UNKNOWN;
    }

    /** Stand-in for the platform. */
    public enum OS {
        UNKNOWN;

        public void openUri(String uri) {
            System.out.println("Open " + uri);
        }

        public void openPath(Path path) {
            openUri(path.toUri().toString());
        }
    }
}
