/*
 * Builds one tab and adds a short label, subtitle and search keywords.
 */
package punchy.client.menu.api;

public interface TabBuilder extends ContentBuilder {
    TabBuilder shortLabel(Text label);

    TabBuilder subtitle(Text subtitle);

    TabBuilder keywords(String... words);
}
