/*
 * Drives the menu Ui without a game, with the test class as its provider, source and painter. It
 * contributes one tab of twenty toggles backed by an array and a second group holding a danger
 * action that needs confirming and counts its runs. Painting with a fixed-width text measure lays
 * the rows out, so presses can be aimed at widget positions. Each test then checks that presses,
 * scrolling, visibility, search, undo and the confirm dialog reach the right row.
 */
package punchy.client.menu.core.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import punchy.client.menu.api.ActionStyle;
import punchy.client.menu.api.MenuBuilder;
import punchy.client.menu.api.MenuContext;
import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;

class UiTest implements MenuProvider, MenuSource, Painter {
    /**
     * Backing state for the twenty toggles; toggle i reads and writes slot i.
     */
    private final boolean[] on = new boolean[20];
    private int ran;
    private final Ui ui = new Ui(Text::english);

    /**
     * Load, then paint once, because the widget positions control() returns come from a layout
     * pass.
     */
    UiTest() {
        ui.load(this);
        paint();
    }

    public String id() {
        return "t";
    }

    public void contribute(MenuBuilder b, MenuContext c) {
        var tab = b.group("g", t(""), 0).tab("rows", t(""), null);
        for (int i = 0; i < 20; i++) {
            // n copies i because the lambdas need an effectively final index.
            int n = i;
            tab.toggle("", t("Toggle " + i), t(""), () -> on[n], v -> on[n] = v, false);
        }
        tab.section(t(""));
        b.group("h", t(""), 1).tab("other", t("Other"), null).keywords("wobble")
                .action("go", t(""), t(""), t(""), ActionStyle.DANGER, x -> ran++)
                .confirm(t(""), t(""), t(""));
    }

    public List<MenuProvider> providers() {
        return List.of(this);
    }

    public TabContent customPage(TabSpec tab) {
        return null;
    }

    public void fill(float x, float y, float w, float h, int c) {}
    public void text(String s, float x, float y, int c, int style) {}

    /**
     * Six units per character and a nine-unit line give layout fixed sizes; for example, 'Toggle
     * 10' is 9 × 6 = 54 wide.
     */
    public int width(String s, int style) {
        return s.length() * 6;
    }

    public int lineHeight() {
        return 9;
    }

    private Text t(String s) {
        return Text.key("", s);
    }

    private void paint() {
        ui.paint(this, 640, 360);
    }

    /**
     * The first child widget of the given row on the current page, which is the toggle for each
     * toggle row.
     */
    private Widget control(int row) {
        return ui.page().rows().get(row).children().get(0);
    }

    private void click(Widget w) {
        // Aims two units inside the widget's top-left corner so the point falls within it, then
        // repaints so later lookups see the new layout.
        ui.press(w.x() + 2, w.y() + 2, InputEvent.Button.LEFT, 0);
        paint();
    }

    @Test
    void pressesHitTheRowThereAfterScrolling() {
        float x = control(0).x();
        float y = control(0).y();
        // Scrolling moves other rows under the same point; the press must toggle whichever row is
        // there now, not row 0.
        ui.scroll(x, y, -3);
        paint();
        int there = ui.page().rows().indexOf(ui.page().rowAt(x, y));
        ui.press(x, y, InputEvent.Button.LEFT, 0);
        assertEquals(List.of(false, true), List.of(on[0], on[there]));
    }

    @Test
    void hiddenAndDisabledRowsTakeNoPresses() {
        // Captured before hiding, while row 1 still has its laid-out position.
        Widget hidden = control(1);
        ui.page().rows().get(1).visibleWhen(() -> false);
        ui.page().rows().get(2).enabledWhen(() -> false, t(""));
        // tick and paint run before the clicks so the new visibility and enabled rules are in
        // place.
        ui.tick();
        paint();
        click(hidden);
        click(control(2));
        assertEquals(false, on[1] || on[2]);
    }

    @Test
    void searchKeepsWhatMatchesAndABlankQueryAllRows() {
        Page rows = ui.page();
        // Reopens the same page as a child; 21 rows are then laid out, the twenty toggles plus the
        // section.
        ui.openChild(() -> () -> rows);
        paint();
        assertEquals(21, rows.laidOut.size());
        // Matching ignores case: 'TOGGLE 1' keeps Toggle 1 and Toggles 10 to 19, eleven rows, and
        // drops the section.
        ui.search("TOGGLE 1");
        paint();
        assertEquals(11, rows.laidOut.size());
        // An accented query still matches the keyword 'wobble', and search moves to the tab that
        // owns it.
        ui.search("wóbble");
        assertEquals("Other", ui.page().title());
    }

    @Test
    void undoAndRedoGoInOrder() {
        click(control(0));
        click(control(1));
        // Ctrl+Z undoes only the last change, the toggle on row 1.
        ui.key(InputEvent.KEY_Z, InputEvent.CTRL);
        assertEquals(List.of(true, false), List.of(on[0], on[1]));
        ui.key(InputEvent.KEY_Z, InputEvent.CTRL);
        // A second undo clears row 0 and Ctrl+Y redoes it, which gives the same state as after the
        // first undo.
        ui.key(InputEvent.KEY_Y, InputEvent.CTRL);
        assertEquals(List.of(true, false), List.of(on[0], on[1]));
    }

    @Test
    void confirmDialogRunsOnlyOnConfirm() {
        // Searching the keyword opens the other tab, whose first row is the danger action.
        ui.search("wobble");
        paint();
        click(control(0));
        // Escape closes the confirm dialog without running the action.
        ui.key(InputEvent.KEY_ESCAPE, 0);
        assertEquals(null, ui.popup());
        click(control(0));
        // The popup's first child confirms; only this click runs the action, once.
        click(ui.popup().children().get(0));
        assertEquals(1, ran);
    }
}
