/*
 * What a menu action may do: open a child page or show a status message.
 */
package punchy.client.menu.api;

import java.util.function.Supplier;

import punchy.client.menu.core.ui.TabContent;

public interface MenuContext {
    void openChild(Supplier<? extends TabContent> child);

    void status(Text message);
}
