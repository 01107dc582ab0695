/*
 * A two-state switch. Each press flips the state and reports it, while show() sets the state
 * without reporting, for syncing from stored values. Painting draws a 12 px high track centred
 * vertically, with an 8 px knob at the left when off and at the right when on.
 */
package punchy.client.menu.core.ui;

import java.util.function.Consumer;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class Toggle extends Control {
    private final Consumer<Boolean> onChange;
    private boolean on;

    public Toggle(String id, boolean on, Consumer<Boolean> onChange) {
        super(id);
        this.on = on;
        this.onChange = onChange;
    }

    public void show(boolean value) {
        on = value;
    }

    @Override
    public int preferredWidth(Painter p) {
        return 24;
    }

    @Override
    protected boolean act(float px, float py) {
        onChange.accept(on = !on);
        return true;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        float ty = y + (h - 12) / 2;
        // When off, the track uses the border colour whether or not the switch is enabled.
        p.fill(x, ty, w, 12, !on ? theme.border() : enabled ? theme.accent() : theme.text3());
        p.fill(on ? x + w - 10 : x + 2, ty + 2, 8, 8, enabled ? theme.text() : theme.text2());
    }
}
