package net.minecraft.client.resources.language;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for the game's translations: {@code lang/en_us.json} of every pack, the top pack winning. */
public final class I18n {
    private static Map<String, String> strings = Map.of();

    private I18n() {}

    public static void load(ResourceManager manager) {
        Map<String, String> loaded = new HashMap<>();
        for (String namespace : manager.listPacks().stream().flatMap(pack -> pack.namespaces().stream())
                .distinct().toList()) {
            for (Resource resource : manager.getResourceStack(Identifier.fromNamespaceAndPath(namespace, "lang/en_us.json"))) {
                try (Reader in = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    json.entrySet().forEach(e -> loaded.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    // a broken language file adds nothing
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
        return value == null ? key : String.format(value, args);
    }
}
