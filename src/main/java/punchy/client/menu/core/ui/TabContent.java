/*
 * Describes what a tab or child page shows: the Page it displays, plus hooks the Ui calls when the
 * content is entered or left, on each tick and, when ownsSearch() is true, on every search query.
 */
package punchy.client.menu.core.ui;

public interface TabContent {
    Page page();

    default boolean ownsSearch() {
        return false;
    }

    default void search(String query) {
    }

    default void entered() {
    }

    default void left() {
    }

    default void tick() {
    }
}
