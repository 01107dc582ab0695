package punchy.client.menu.punchy;

import punchy.client.menu.core.ui.TabContent;

/** A Punchy page made by code. */
public interface CustomPage extends TabContent {
}
