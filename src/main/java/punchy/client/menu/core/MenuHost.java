package punchy.client.menu.core;

import java.nio.file.Path;

import punchy.client.menu.api.Text;

/** The game around the menu; by default no mods, and opening or copying does nothing. */
public interface MenuHost {
    String translate(Text text);

    /**
     * A mod counts as loaded exactly when modVersion gives non-null, so override modVersion rather
     * than this.
     */
    default boolean modLoaded(String id) {
        return modVersion(id) != null;
    }

    default String modVersion(String id) {
        return null;
    }

    default void openLink(String url) {
    }

    default void copy(String text) {
    }

    default void openFolder(Path folder) {
    }
}
