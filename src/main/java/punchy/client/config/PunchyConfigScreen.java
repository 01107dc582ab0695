/*
 * Config screen that adds nothing to MenuScreen and only hands it the parent screen.
 */
package punchy.client.config;

import net.minecraft.client.gui.screens.Screen;

import punchy.client.menu.mc.MenuScreen;

public final class PunchyConfigScreen extends MenuScreen {
    public PunchyConfigScreen(Screen parent) {
        super(parent);
    }
}
