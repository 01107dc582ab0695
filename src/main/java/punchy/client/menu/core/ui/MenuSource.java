/*
 * What the menu host supplies: content providers and custom tab pages. Defaults cover pausing,
 * reduced motion, scale and a click hook.
 */
package punchy.client.menu.core.ui;

import java.util.List;

import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.TabSpec;

public interface MenuSource {
    List<MenuProvider> providers();

    TabContent customPage(TabSpec tab);

    default boolean pauseScreen() {
        return true;
    }

    default boolean reduceMotion() {
        return false;
    }

    default float scale() {
        return 1;
    }

    default void clicked() {
    }
}
