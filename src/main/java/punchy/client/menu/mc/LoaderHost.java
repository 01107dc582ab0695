/*
 * Implements the menu host services with Fabric Loader for mod versions, the platform utilities
 * for links and folders, the keyboard handler for the clipboard, and `I18n` for translation.
 */
package punchy.client.menu.mc;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;

import punchy.client.menu.api.Text;
import punchy.client.menu.core.MenuHost;

/** The menu's host over the loader, the game's clipboard and the desktop. */
final class LoaderHost implements MenuHost {
    @Override
    public String modVersion(String id) {
        // Null when no mod with that id is loaded.
        return FabricLoader.getInstance().getModContainer(id)
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse(null);
    }

    @Override
    public void openLink(String url) {
        Util.getPlatform().openUri(url);
    }

    @Override
    public void copy(String text) {
        Minecraft.getInstance().keyboardHandler.setClipboard(text);
    }

    @Override
    public void openFolder(Path folder) {
        Util.getPlatform().openPath(folder);
    }

    @Override
    public String translate(Text text) {
        // Falls back to the English text when the key is missing; that fallback is returned as is,
        // without its args filled in.
        return I18n.exists(text.key()) ? I18n.get(text.key(), text.args()) : text.english();
    }
}
