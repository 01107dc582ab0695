/*
 * Describes one tab: its full id, short id, label and subtitle.
 */
package punchy.client.menu.api;

public record TabSpec(String fullId, String id, Text label, Text subtitle) {
}
