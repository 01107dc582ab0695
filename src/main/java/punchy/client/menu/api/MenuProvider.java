/*
 * A source of menu content, known by id, that adds to the builder.
 */
package punchy.client.menu.api;

public interface MenuProvider {
    String id();

    void contribute(MenuBuilder builder, MenuContext context);
}
