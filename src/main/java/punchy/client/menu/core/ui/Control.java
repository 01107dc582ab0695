/*
 * Base for widgets that can be disabled. A left press on an enabled control takes focus, notifies
 * the Ui and then hands off to act. box draws the shared framed look with centered or left-aligned
 * text.
 */
package punchy.client.menu.core.ui;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public abstract class Control extends Widget {
    protected boolean enabled = true;
    /** Shown in place of the text while disabled. */
    private String reason;

    protected Control(String id) {
        super(id);
    }

    public void setEnabled(boolean enabled, String reason) {
        this.enabled = enabled;
        this.reason = reason;
    }

    public abstract int preferredWidth(Painter p);

    @Override
    public boolean press(float px, float py, InputEvent.Button button, int mods, int clicks) {
        // Presses from other buttons, and any press while disabled, return false and are left
        // unhandled.
        if (!enabled || button != InputEvent.Button.LEFT) return false;
        if (ui != null) {
            ui.focused = this;
            ui.clicked();
        }
        return act(px, py);
    }

    protected abstract boolean act(float px, float py);

    protected void box(Painter p, Theme theme, int fill, String text, float tx) {
        p.fill(x, y, w, h, enabled ? fill : theme.surface());
        p.outline(x, y, w, h, focused() ? theme.accent() : theme.border());
        // While disabled with a reason, the reason replaces the text, fitted to w - 8. A negative
        // tx centers the text instead.
        text = p.fit(enabled || reason == null ? text : reason, w - 8, 0);
        p.text(text, tx >= 0 ? tx : x + (w - p.width(text, 0)) / 2, y + (h - p.lineHeight()) / 2 + 1,
                enabled ? theme.text() : theme.text3(), 0);
    }
}
