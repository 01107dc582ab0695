/*
 * Select control that shows the current choice. A press opens a PopupList anchored at its screen
 * bounds and wires the list's hover to onPreview. Picking a different index stores it and calls
 * onPick. show changes the displayed index without firing onPick.
 */
package punchy.client.menu.core.ui;

import java.util.List;
import java.util.function.IntConsumer;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class Dropdown extends Control {
    public record Choice(String label, String badge) {
    }

    private final List<Choice> choices;
    private final IntConsumer onPick;
    /**
     * Does nothing until a preview listener is set.
     */
    private IntConsumer onPreview = index -> {};
    private int selected;

    public Dropdown(String id, List<Choice> choices, int selected, IntConsumer onPick) {
        super(id);
        this.choices = List.copyOf(choices);
        this.selected = selected;
        this.onPick = onPick;
    }

    public void onPreview(IntConsumer onPreview) {
        this.onPreview = onPreview;
    }

    public int selected() {
        return selected;
    }

    public void show(int index) {
        selected = index;
    }

    @Override
    public int preferredWidth(Painter p) {
        // Widest label plus 22 px for the arrow, capped at 150. With no choices it is 22.
        return Math.min(150, choices.stream().mapToInt(c -> p.width(c.label(), 0)).max().orElse(0) + 22);
    }

    @Override
    protected boolean act(float px, float py) {
        PopupList list = new PopupList(id + "/list", choices.stream()
                .map(c -> new PopupList.Item("", c.label(), c.badge(), true, false)).toList(), selected, this,
                screenBounds(), index -> {
                    // Picking the index already selected fires nothing.
                    if (index != selected) onPick.accept(selected = index);
                });
        list.onHover = onPreview;
        ui.openPopup(list);
        return true;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        // An out-of-range selected value, such as -1, paints an empty box.
        box(p, theme, theme.surface(), selected >= 0 && selected < choices.size()
                ? p.fit(choices.get(selected).label(), w - 20, 0) : "", x + 5);
        p.text("v", x + w - 10, y + 4, theme.text2(), 0);
    }
}
