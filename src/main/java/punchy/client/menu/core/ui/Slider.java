/*
 * A horizontal slider: a fixed 90 px track at the right edge of the widget, with the formatted
 * value drawn to its left. A press stores the starting value, makes this slider the Ui's grabbed
 * widget and snaps the value to the pointer. Later drags arrive through drag(), which reports each
 * new stepped value to onChange. release() passes the press-time value and the final value to
 * onRelease in a single call, so a whole drag can be stored as one change. mark() sets an optional
 * tick, which is not drawn while the mark is NaN.
 */
package punchy.client.menu.core.ui;

import java.util.function.BiConsumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class Slider extends Control {
    /**
     * Track width in pixels. The track is placed flush against the widget's right edge.
     */
    private static final int TRACK = 90;

    private final double min;
    private final double max;
    private final double step;
    private final DoubleFunction<String> format;
    private final DoubleConsumer onChange;
    private final BiConsumer<Double, Double> onRelease;
    private double value;
    /**
     * Value at press time, later passed as the first argument to onRelease.
     */
    private double pressed;
    private double mark = Double.NaN;

    public Slider(String id, double min, double max, double step, double value, DoubleFunction<String> format,
                  DoubleConsumer onChange, BiConsumer<Double, Double> onRelease) {
        super(id);
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = value;
        this.format = format != null ? format : v -> String.format("%.2f", v);
        this.onChange = onChange;
        this.onRelease = onRelease;
    }

    public void show(double value) {
        this.value = value;
    }

    public void mark(double value) {
        mark = value;
    }

    @Override
    public int preferredWidth(Painter p) {
        // Leaves room for the track, a 6 px gap and the wider of the min and max labels.
        return TRACK + 6 + Math.max(p.width(format.apply(min), 0), p.width(format.apply(max), 0));
    }

    private float at(double v) {
        // Maps a value linearly onto the track: min lands at x + w - TRACK and max at x + w. On a
        // 0..10 range, the value 5 sits 45 px into the track.
        return x + w - TRACK + (float) ((v - min) / (max - min)) * TRACK;
    }

    @Override
    protected boolean act(float px, float py) {
        pressed = value;
        // Once grabbed, the Ui sends drag and release here even after the pointer leaves the
        // widget.
        if (ui != null) ui.grabbed = this;
        drag(px);
        return true;
    }

    void drag(float px) {
        // Clamps the pointer's fraction along the track to 0..1, then rounds to a whole number of
        // steps from min. On 0..1 with step 0.25, a pointer 40% along gives 0.4 / 0.25 = 1.6,
        // which rounds to 2, so the value is 0.5.
        double v = min + Math.round((max - min) * Math.max(0, Math.min(1, (px - at(min)) / TRACK)) / step) * step;
        // Rounding to six decimals trims float error from multiplying the step. The min caps the
        // value at max when the range is not a whole number of steps.
        v = Math.min(max, Math.round(v * 1e6) / 1e6);
        // onChange runs only when the stepped value actually changes.
        if (v != value) onChange.accept(value = v);
    }

    void release() {
        // Called once per press, so a drag of any length reports just one before/after pair.
        onRelease.accept(pressed, value);
    }

    @Override
    public void paint(Painter p, Theme theme) {
        String text = format.apply(value);
        int color = enabled ? theme.text() : theme.text3();
        float mid = y + h / 2;
        // Right-aligns the value text 6 px to the left of the track.
        p.text(text, at(min) - 6 - p.width(text, 0), mid - 4, color, 0);
        p.fill(at(min), mid - 1, TRACK, 2, theme.border());
        if (!Double.isNaN(mark)) p.fill(at(mark), mid - 4, 1, 8, theme.text2());
        p.fill(at(value) - 3, mid - 5, 6, 10, color);
    }
}
