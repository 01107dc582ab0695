/*
 * Lists the three button styles an action row can ask for.
 */
package punchy.client.menu.api;

public enum ActionStyle {
    PRIMARY, SECONDARY, DANGER
}
