/*
 * Names an icon; builtin simply wraps the given name.
 */
package punchy.client.menu.api;

public record Glyph(String name) {
    public static Glyph builtin(String name) {
        return new Glyph(name);
    }
}
