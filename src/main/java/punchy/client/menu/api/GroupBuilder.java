/*
 * A menu group; each tab gets an id, label and glyph.
 */
package punchy.client.menu.api;

public interface GroupBuilder {
    TabBuilder tab(String id, Text label, Glyph glyph);
}
