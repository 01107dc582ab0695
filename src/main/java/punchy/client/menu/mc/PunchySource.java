package punchy.client.menu.mc;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.TabSpec;
import punchy.client.menu.core.ui.MenuSource;
import punchy.client.menu.core.ui.TabContent;
import punchy.client.menu.punchy.MenuPrefs;
import punchy.client.menu.punchy.PunchyMenu;

/** The Punchy menu as a screen shows it, its prefs applied through the game's options and sounds. */
record PunchySource(PunchyMenu menu) implements MenuSource {
    @Override
    public List<MenuProvider> providers() {
        return menu.providers();
    }

    @Override
    public TabContent customPage(TabSpec tab) {
        return menu.customPage(tab);
    }

    @Override
    public boolean pauseScreen() {
        return menu.prefs().pauseWhileOpen();
    }

    /** Auto reduces motion while the game's Distortion Effects are off. */
    @Override
    public boolean reduceMotion() {
        MenuPrefs.Motion motion = menu.prefs().reduceMotion();
        // A Distortion Effects scale of 0 means the effects are off.
        return motion == MenuPrefs.Motion.AUTO ? Minecraft.getInstance().options.screenEffectScale().get() == 0
                : motion == MenuPrefs.Motion.ON;
    }

    /** Auto draws at the GUI scale, the others a step smaller or larger. */
    @Override
    public float scale() {
        // Indexed by Size ordinal: SMALLER 0.8, AUTO 1, LARGER 1.25. A new Size needs an entry
        // here in the same place.
        return new float[] {0.8f, 1, 1.25f}[menu.prefs().menuSize().ordinal()];
    }

    @Override
    public void clicked() {
        if (menu.prefs().interfaceSounds()) {
            // The click plays only while interface sounds are on.
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
        }
    }
}
