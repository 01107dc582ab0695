/*
 * Lays widgets left to right and wraps them onto new lines inside the row's padding. Each widget's
 * width and visibility are asked again on every measure. Hidden widgets get empty bounds, and
 * paint skips any widget with no width. `widths` and the row's widgets are parallel lists matched
 * by index, so items must be added and cleared through this class.
 */
package punchy.client.menu.punchy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.ui.Row;
import punchy.client.menu.core.ui.Widget;

/** Widgets left to right, wrapping; widths and visibility are asked on each layout. */
class FlowRow extends Row {
    /** Each widget's width, {@code -1} while hidden. */
    private final List<ToIntFunction<Painter>> widths = new ArrayList<>();

    FlowRow(String id) {
        super(id, Kind.CUSTOM, "", "");
    }

    void clearItems() {
        widths.clear();
        clearWidgets();
    }

    void add(Widget widget, int width) {
        // A fixed width that is always visible.
        add(widget, p -> width, () -> true);
    }

    void add(Widget widget, ToIntFunction<Painter> width, BooleanSupplier visible) {
        // Visibility is folded into the width supplier: -1 means hidden for this layout.
        widths.add(p -> visible.getAsBoolean() ? width.applyAsInt(p) : -1);
        addWidget(widget);
    }

    @Override
    public float measure(Painter p, float width) {
        Theme.Metrics m = metrics();
        float pad = (m.rowHeight - m.controlHeight) / 2f;
        float ix = m.rowPad;
        float iy = pad;
        for (int i = 0; i < widths.size(); i++) {
            int iw = widths.get(i).applyAsInt(p);
            // Every widget is zeroed first, so a hidden widget keeps no stale bounds and `paint`
            // skips it.
            widgets.get(i).setBounds(0, 0, 0, 0);
            if (iw >= 0) {
                // Wraps only if something already sits on the line, so a widget wider than the row
                // still gets a line of its own. Example: width 300, rowPad 8, gap 4, widths 200
                // and 100. The first goes at 8, leaving ix=212; 212+100 passes 292, so the second
                // wraps.
                if (ix > m.rowPad && ix + iw > width - m.rowPad) {
                    ix = m.rowPad;
                    iy += m.controlHeight + m.gap;
                }
                widgets.get(i).setBounds(x + ix, y + iy, iw, m.controlHeight);
                ix += iw + m.gap;
            }
        }
        // Height covers the last line plus equal padding above and below.
        return iy + m.controlHeight + pad;
    }

    @Override
    public void layout(Painter p) {
        // Layout reuses `measure` with the row's own width, placing widgets at their final
        // positions.
        measure(p, w);
    }

    @Override
    public void paint(Painter p, Theme theme) {
        p.fill(x, y, w, h, theme.surface());
        widgets.stream().filter(widget -> widget.width() > 0).forEach(widget -> widget.paint(p, theme));
    }
}
