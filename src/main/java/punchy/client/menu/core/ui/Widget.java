/*
 * Base of menu widgets. It holds an id, screen-pixel bounds and the owning Ui, which is taken from
 * the building scope at construction or set later by attach(), which passes it down the children()
 * tree. hovered() and focused() read the Ui's state, and the input methods return false unless a
 * subclass handles the event.
 */
package punchy.client.menu.core.ui;

import java.util.List;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.motion.MotionClock;

/** One made while a menu is built belongs to it at once. */
public abstract class Widget {
    protected final String id;
    /**
     * Null when the widget is made outside a Ui's building scope, until attach() is called.
     */
    protected Ui ui = Ui.building();
    protected float x;
    protected float y;
    protected float w;
    protected float h;

    protected Widget(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float width() {
        return w;
    }

    public void setBounds(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public Rect screenBounds() {
        return new Rect(x, y, w, h);
    }

    public boolean contains(float px, float py) {
        return screenBounds().contains(px, py);
    }

    public List<? extends Widget> children() {
        return List.of();
    }

    boolean encloses(Widget other) {
        // Searches the children() tree recursively for the same instance.
        return other == this || children().stream().anyMatch(c -> c.encloses(other));
    }

    public void attach(Ui ui) {
        this.ui = ui;
        children().forEach(c -> c.attach(ui));
    }

    public boolean hovered() {
        // Requires the Ui's hover root to contain this widget, so a widget under an open popup is
        // never hovered even when the pointer is over it.
        return ui != null && ui.hoverRoot != null && ui.hoverRoot.encloses(this) && contains(ui.mx, ui.my);
    }

    public boolean focused() {
        return ui != null && ui.focused == this;
    }

    public abstract void paint(Painter p, Theme theme);

    public boolean press(float px, float py, InputEvent.Button button, int mods, int clicks) {
        return false;
    }

    public boolean key(int key, int mods) {
        return false;
    }

    public boolean typed(char c) {
        return false;
    }

    protected void step(MotionClock clock) {
        // Passes the clock down so animated children advance with their parent.
        children().forEach(c -> c.step(clock));
    }
}
