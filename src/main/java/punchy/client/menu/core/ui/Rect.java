/*
 * Float rectangle. contains includes the left and top edges but not the right and bottom ones.
 */
package punchy.client.menu.core.ui;

public record Rect(float x, float y, float w, float h) {
    public static final Rect EMPTY = new Rect(0, 0, 0, 0);

    public boolean isEmpty() {
        return w <= 0 || h <= 0;
    }

    public boolean contains(float px, float py) {
        return px >= x && py >= y && px < x + w && py < y + h;
    }
}
