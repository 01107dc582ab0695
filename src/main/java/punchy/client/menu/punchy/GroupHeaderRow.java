/*
 * A clickable, collapsible group header. It has the fixed section height and draws an open or
 * closed marker, a bold title and a fainter detail on one baseline. A left press plays the click
 * sound and runs `toggle`. The collapsed state and the detail are read from suppliers at paint
 * time, so the row keeps no state of its own.
 */
package punchy.client.menu.punchy;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.ui.Row;

final class GroupHeaderRow extends Row {
    private final Supplier<String> detail;
    private final BooleanSupplier collapsed;
    private final Runnable toggle;

    GroupHeaderRow(String id, String title, Supplier<String> detail, BooleanSupplier collapsed, Runnable toggle) {
        super(id, Kind.CUSTOM, title, "");
        this.detail = detail;
        this.collapsed = collapsed;
        this.toggle = toggle;
    }

    @Override
    public float measure(Painter p, float width) {
        return metrics().sectionHeight;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        // The text baseline sits 4 units above the row's bottom edge.
        float ty = y + h - p.lineHeight() - 4;
        p.text(collapsed.getAsBoolean() ? ">" : "v", left(), ty, theme.text2(), Painter.PLAIN);
        p.text(title, left() + 10, ty, theme.text2(), Painter.BOLD);
        // Detail starts 16 units past the left edge plus the bold title's width, leaving a gap
        // after the title.
        p.text(detail.get(), left() + 16 + p.width(title, Painter.BOLD), ty, theme.text3(), Painter.PLAIN);
    }

    @Override
    protected boolean onPress(float lx, float ly, InputEvent.Button button, int mods, int clicks) {
        // Only a left press is consumed; other buttons report unhandled and fall through.
        boolean left = button == InputEvent.Button.LEFT;
        if (left) {
            ui.clicked();
            toggle.run();
        }
        return left;
    }
}
