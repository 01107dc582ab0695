/*
 * Draws a row of equal-width segments, one per label, under a highlight that eases toward the
 * picked segment. A click picks a segment and reports its index to onPick. show() moves the
 * selection for outside code without calling onPick. The highlight position shown is a float in
 * segment units: step() moves it toward selected, and paint() multiplies it by the segment width.
 */
package punchy.client.menu.core.ui;

import java.util.List;
import java.util.function.IntConsumer;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.motion.MotionClock;

public class Segmented extends Control {
    private final List<String> labels;
    private final IntConsumer onPick;
    private int selected;
    /**
     * Highlight position in segment units, for example 1.5 means halfway between the second and
     * third segments.
     */
    private float shown;

    public Segmented(String id, List<String> labels, int selected, IntConsumer onPick) {
        super(id);
        this.labels = List.copyOf(labels);
        this.selected = selected;
        this.shown = selected;
        this.onPick = onPick;
    }

    public int selected() {
        return selected;
    }

    /**
     * Does not call onPick, so syncing from a stored value cannot loop back into the setter. With
     * animate false the highlight jumps straight to the index.
     */
    public void show(int index, boolean animate) {
        selected = index;
        if (!animate) shown = index;
    }

    @Override
    public int preferredWidth(Painter p) {
        // Each segment gets the width of the widest label plus 12. Three labels whose widest is 40
        // give (40 + 12) * 3 = 156. An empty list gives 0.
        return labels.stream().mapToInt(l -> p.width(l, 0) + 12).max().orElse(0) * labels.size();
    }

    @Override
    protected boolean act(float px, float py) {
        // Maps the click to a segment by its share of the width. With w 150 and 3 labels, a click
        // 100 px in gives 100 * 3 / 150 = 2. The min keeps a click on the right edge, which gives
        // 3, inside the list.
        int index = Math.min(labels.size() - 1, (int) ((px - x) * labels.size() / w));
        // Assigns, then reports. Clicking the segment that is already picked never calls onPick.
        if (index != selected) onPick.accept(selected = index);
        return true;
    }

    @Override
    protected void step(MotionClock clock) {
        shown = clock.approach(shown, selected, 16);
    }

    @Override
    public void paint(Painter p, Theme theme) {
        // Each segment's left edge is x + i * seg, and the highlight's left edge is x + shown *
        // seg.
        float seg = w / labels.size();
        box(p, theme, theme.surface(), "", -1);
        p.fill(x + shown * seg, y, seg, h, enabled ? theme.accent() : theme.border());
        for (int i = 0; i < labels.size(); i++) {
            // Each label is trimmed to 4 px less than its segment, then centred in it.
            String label = p.fit(labels.get(i), seg - 4, 0);
            p.text(label, x + i * seg + (seg - p.width(label, 0)) / 2, y + 4, enabled ? theme.text() : theme.text3(), 0);
        }
    }
}
