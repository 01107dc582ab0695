/*
 * Wraps a texture's string id; model quads name their texture with it.
 */
package punchy.client.menu.core;

public record TexKey(String id) {
}
