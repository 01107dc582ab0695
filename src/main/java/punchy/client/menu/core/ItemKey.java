/*
 * Wraps an item's string id, in the form Painter.item takes.
 */
package punchy.client.menu.core;

public record ItemKey(String id) {
}
