/*
 * Base for overlays opened from a widget. cancel closes the overlay through the Ui, and place
 * sizes it on the canvas.
 */
package punchy.client.menu.core.ui;

import punchy.client.menu.core.Painter;

public abstract class Popup extends Widget {
    protected final Widget opener;

    protected Popup(String id, Widget opener) {
        super(id);
        this.opener = opener;
    }

    public void cancel() {
        ui.close(this);
    }

    public abstract void place(Painter p, Rect canvas);
}
