/*
 * One entry of a choice row: a stable id and its label.
 */
package punchy.client.menu.api;

public record Option(String id, Text label) {
    public static Option of(String id, Text label) {
        return new Option(id, label);
    }
}
