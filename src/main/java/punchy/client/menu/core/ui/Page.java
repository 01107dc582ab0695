/*
 * A scrollable list of rows for one tab or child page. layout measures every row that is shown and
 * passes filter, collects them in laidOut, then stacks them down the view offset by scroll. paint
 * clips to the view, draws the laid-out rows that intersect it, and adds a scroll thumb on
 * overflow. attach hands the Ui to every row, and rows added afterwards attach at once.
 */
package punchy.client.menu.core.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class Page {
    private final String id;
    private final String title;
    final String subtitle;
    private final List<Row> rows = new ArrayList<>();
    final List<Row> laidOut = new ArrayList<>();
    private Ui ui;
    Predicate<Row> filter = row -> true;
    Ui.Aside aside;
    private Rect view = Rect.EMPTY;
    private float scroll;
    private float height;

    /** {@code parent} is unused: a child page goes back to its tab. */
    public Page(String id, String title, String subtitle, Page parent) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String id() {
        return id;
    }

    public String title() {
        return title;
    }

    public void addRow(Row row) {
        rows.add(row);
        if (ui != null) row.attach(ui);
    }

    public List<Row> rows() {
        return rows;
    }

    public void sync() {
        rows.forEach(Row::sync);
    }

    void attach(Ui ui) {
        this.ui = ui;
        rows.forEach(row -> row.attach(ui));
    }

    void scroll(float by) {
        // Clamps scroll to 0..height - view height, with Math.max applied last so a short page
        // pins it at 0. For example, height 300 with a 200 view allows 0..100.
        scroll = Math.max(0, Math.min(scroll + by, height - view.h()));
    }

    void layout(Painter p, Rect view) {
        this.view = view;
        laidOut.clear();
        height = 0;
        for (Row row : rows) {
            // Rows that the filter or shown excludes keep these zero bounds.
            row.setBounds(0, 0, 0, 0);
            if (row.shown && filter.test(row)) {
                laidOut.add(row);
                // Rows are 6 px narrower than the view to leave room for the 3 px thumb, and each
                // row adds a 2 px gap.
                row.h = row.measure(p, view.w() - 6);
                height += row.h + 2;
            }
        }
        // Re-clamps the old scroll against the new height, for example after a filter shortens the
        // page.
        scroll(0);
        float y = view.y() - scroll;
        for (Row row : laidOut) {
            row.setBounds(view.x(), y, view.w() - 6, row.h);
            row.layout(p);
            y += row.h + 2;
        }
    }

    public Row rowAt(float px, float py) {
        // A point outside the view finds no row, even when it lies over a row scrolled out of
        // sight.
        return laidOut.stream().filter(r -> view.contains(px, py) && r.contains(px, py)).findFirst().orElse(null);
    }

    void paint(Painter p, Theme theme) {
        p.pushClip(view.x(), view.y(), view.w(), view.h());
        laidOut.stream().filter(row -> !row.visibleBounds().isEmpty()).forEach(row -> row.paint(p, theme));
        p.popClip();
        if (height > view.h()) {
            // The thumb is 20 high; its top moves from the view's top to 20 above its bottom as
            // scroll goes from 0 to its maximum.
            p.fill(view.x() + view.w() - 3, view.y() + (view.h() - 20) * scroll / (height - view.h()), 3, 20,
                    theme.border());
        }
    }
}
