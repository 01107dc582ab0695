/*
 * One settings row: a title, a wrapped description and an optional control. The row is also the
 * RowBuilder that chains options onto itself. Conditions from visibleWhen and enabledWhen are
 * stored as sync actions and only take effect when sync runs. Page calls measure and then layout,
 * which puts the control at the right edge; paint draws the lines that measure produced. Presses
 * are ignored while the row is hidden or disabled. On a toggle row, a press anywhere else on the
 * row also goes to the control.
 */
package punchy.client.menu.core.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import punchy.client.menu.api.RowBuilder;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

/** Shown and enabled are asked on every {@link #sync}. */
public class Row extends Widget implements RowBuilder {
    public enum Kind {
        SECTION, TOGGLE, CHOICE, SLIDER, ACTION, INFO, CUSTOM
    }

    /**
     * A text row with no control, of kind INFO.
     */
    public static class Info extends Row {
        public Info(String id, String title, String body) {
            super(id, Kind.INFO, title, body);
        }
    }

    protected final Kind kind;
    protected final String title;
    protected final String description;
    protected String badge;
    protected boolean child;
    protected Control control;
    /**
     * Child widgets, the control among them; painting and presses go through this list.
     */
    protected final List<Widget> widgets = new ArrayList<>();
    private final List<Runnable> syncs = new ArrayList<>();
    /**
     * Search text made of the title, the description and any keywords, checked by matches.
     */
    private final List<String> fields = new ArrayList<>();
    /**
     * Translated text shown under the description while disabled.
     */
    private String reason;
    private String note;
    boolean shown = true;
    /**
     * Result of the latest enabledWhen check; it stays true until a check runs.
     */
    private boolean on = true;
    /**
     * Description lines from the latest measure, which paintText reuses.
     */
    private List<String> lines = List.of();
    private float textWidth;
    Runnable released = () -> {};
    /**
     * Title, body and confirm label for a confirmation; null when none was asked for.
     */
    Text[] confirm;

    public Row(String id, Kind kind, String title, String description) {
        super(id);
        this.kind = kind;
        this.title = title;
        this.description = description;
        fields.add(title);
        fields.add(description);
    }

    public String title() {
        return title;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setControl(Control control) {
        this.control = control;
        // Adding the control to widgets too means it is painted and pressed along with the rest.
        addWidget(control);
    }

    protected void addWidget(Widget widget) {
        widgets.add(widget);
        if (ui != null) widget.attach(ui);
    }

    /**
     * With no control left, measure, layout and toggle presses act as for a row without one.
     */
    protected void clearWidgets() {
        widgets.clear();
        control = null;
    }

    public void onSync(Runnable action) {
        syncs.add(action);
    }

    @Override
    public RowBuilder keywords(String... words) {
        // Keywords only widen search matches; the shown text is unchanged.
        fields.addAll(List.of(words));
        return this;
    }

    @Override
    public RowBuilder confirm(Text title, Text body, Text confirmLabel) {
        confirm = new Text[] {title, body, confirmLabel};
        return this;
    }

    @Override
    public RowBuilder onRelease(Runnable released) {
        this.released = released;
        return this;
    }

    @Override
    public RowBuilder child() {
        child = true;
        return this;
    }

    @Override
    public RowBuilder reloadNote() {
        // Translated right away, so the row must already have a Ui. measure adds the note as the
        // last description line.
        note = ui.tr(Text.key("menu.note.reload", "Takes effect after the resources reload."));
        return this;
    }

    @Override
    public RowBuilder visibleWhen(BooleanSupplier visible) {
        // shown only changes on sync; until then the row keeps its previous visibility.
        onSync(() -> shown = visible.getAsBoolean());
        return this;
    }

    @Override
    public RowBuilder enabledWhen(BooleanSupplier enabled, Text reason) {
        // The reason is translated now, which needs the Ui. Each sync both dims the row and pushes
        // the result and reason to whichever control is current.
        this.reason = ui.tr(reason);
        onSync(() -> {
            on = enabled.getAsBoolean();
            if (control != null) control.setEnabled(on, this.reason);
        });
        return this;
    }

    @Override
    public RowBuilder badge(Text badge) {
        // Translated at once, so the row must already have a Ui.
        this.badge = ui.tr(badge);
        return this;
    }

    public void sync() {
        syncs.forEach(Runnable::run);
    }

    boolean matches(String query) {
        // Sections and hidden rows never match, whatever the query.
        return kind != Kind.SECTION && shown && SearchIndex.matches(query, fields);
    }

    @Override
    public List<? extends Widget> children() {
        return widgets;
    }

    protected Theme.Metrics metrics() {
        // Sizes always come from the dark theme's metrics.
        return Theme.DARK.metrics();
    }

    protected int left() {
        // Child rows are indented a further 8 px; for example, x 10 gives 18, or 26 as a child.
        return (int) x + metrics().rowPad + (child ? 8 : 0);
    }

    public Rect visibleBounds() {
        Rect view = ui == null ? Rect.EMPTY : ui.viewport;
        return shown && y < view.y() + view.h() && y + h > view.y() ? screenBounds() : Rect.EMPTY;
    }

    public boolean hoveredWithin() {
        return hovered();
    }

    public boolean focusedWithin() {
        return ui != null && encloses(ui.focused);
    }

    public float measure(Painter p, float width) {
        Theme.Metrics m = metrics();
        // Text width is what is left after the left indent, the right padding, and the control
        // plus gap. For example, width 300, indent 8, pad 8, control 60 and gap 6 give 218.
        textWidth = width - (left() - x) - m.rowPad - (control != null ? control.preferredWidth(p) + m.gap : 0);
        if (kind == Kind.SECTION) return m.sectionHeight;
        // A disabled row with a reason wraps that reason as an extra paragraph under the
        // description.
        lines = p.wrap(description + (on || reason == null ? "" : "\n" + reason), textWidth, 0);
        if (note != null) lines.add(note);
        int count = lines.size() + (title.isEmpty() ? 0 : 1);
        // Height fits every line plus the title at lineHeight + 1 each, plus 12 px of padding, and
        // is never below rowHeight. For example, lineHeight 9 with three lines and a title gives
        // 52.
        return Math.max(m.rowHeight, count * (p.lineHeight() + 1) + 12);
    }

    public void layout(Painter p) {
        if (control == null) return;
        float cw = control.preferredWidth(p);
        // The control is 16 px high, centered vertically, and kept rowPad from the right edge.
        control.setBounds(x + w - metrics().rowPad - cw, y + (h - 16) / 2, cw, 16);
    }

    @Override
    public void paint(Painter p, Theme theme) {
        // Sections draw no background, and disabled rows show no hover.
        if (kind != Kind.SECTION) p.fill(x, y, w, h, on && hovered() ? theme.hover() : theme.surface());
        paintText(p, theme, on);
        widgets.forEach(widget -> widget.paint(p, theme));
    }

    protected void paintText(Painter p, Theme theme, boolean on) {
        int lh = p.lineHeight() + 1;
        float left = left();
        if (kind == Kind.SECTION) {
            // A section title sits near the bottom of its band, one line height plus 3 px up from
            // the bottom.
            p.text(p.fit(title, textWidth, Painter.BOLD), left, y + h - lh - 3, theme.text2(), Painter.BOLD);
            return;
        }
        int head = title.isEmpty() ? 0 : 1;
        // Centers the title and lines together as one block. For example, h 52 with four 10 px
        // lines gives ty = y + 7.
        float ty = y + (h - (lines.size() + head) * lh) / 2 + 1;
        String shown = p.fit(title, textWidth, 0);
        p.text(shown, left, ty, on ? theme.text() : theme.text3(), 0);
        // The badge follows the fitted title, with a 6 px gap.
        if (badge != null) p.text(badge, left + p.width(shown, 0) + 6, ty, theme.accent(), 0);
        for (int i = 0; i < lines.size(); i++) {
            p.text(lines.get(i), left, ty + (i + head) * lh, on ? theme.text2() : theme.text3(), 0);
        }
    }

    @Override
    public boolean press(float px, float py, InputEvent.Button button, int mods, int clicks) {
        // Converts the press to row-local coordinates; onPress adds x and y back before testing
        // widgets.
        return shown && on && onPress(px - x, py - y, button, mods, clicks);
    }

    protected boolean onPress(float lx, float ly, InputEvent.Button button, int mods, int clicks) {
        for (Widget widget : widgets) {
            // The first widget that contains the point and handles the press wins.
            if (widget.contains(x + lx, y + ly) && widget.press(x + lx, y + ly, button, mods, clicks)) return true;
        }
        // On a toggle row, a press that no widget handled goes to the control at its own top-left
        // corner.
        return kind == Kind.TOGGLE && control != null && control.press(control.x(), control.y(), button, mods, clicks);
    }
}
