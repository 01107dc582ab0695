package punchy.client.menu.api;

/**
 * Where a provider declares its groups and tabs.
 */
public interface MenuBuilder {
    /** Made on first use; groups sort by {@code order}. */
    GroupBuilder group(String id, Text title, int order);
}
