package net.minecraft.client.resources.language;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for the game's translations: {@code lang/en_us.json} of every pack, the top pack winning. */
public final class I18n {
    private static Map<String, String> strings = Map.of();

    private I18n() {}

    public static void load(ResourceManager manager) {
        Map<String, String> loaded = new HashMap<>();
        for (Pack pack : manager.listPacks()) {
            for (String namespace : pack.namespaces()) {
                Path file = pack.file("assets/" + namespace + "/lang/en_us.json");
                try {
                    JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                            .forEach(e -> loaded.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    // a missing or broken language file adds nothing
                }
            }
        }
        strings = loaded;
    }

    public static boolean exists(String key) {
        return strings.containsKey(key);
    }

    /** The translation formatted with {@code args}, or the key itself when there is none. */
    public static String get(String key, Object... args) {
        String value = strings.get(key);
        // A bad format throws here; the game's returns a format-error text instead.
        return value == null ? key : String.format(value, args);
    }
}
