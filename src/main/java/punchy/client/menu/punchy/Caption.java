/*
 * Paints one line of secondary text, vertically centered in its bounds. While `spinning` reports
 * true, an animated built-in spinner glyph is drawn before it. Both suppliers are read on every
 * paint, so the widget holds no text of its own.
 */
package punchy.client.menu.punchy;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import punchy.client.menu.api.Glyph;
import punchy.client.menu.core.Glyphs;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.ui.Widget;

/** Secondary text, after a spinner while {@code spinning}. */
final class Caption extends Widget {
    private final Supplier<String> text;
    private final BooleanSupplier spinning;

    Caption(String id, Supplier<String> text, BooleanSupplier spinning) {
        super(id);
        this.text = text;
        this.spinning = spinning;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        boolean spin = spinning.getAsBoolean();
        if (spin) {
            // The glyph is treated as 11 units tall when centering, and `ui.timeMs()` drives its
            // animation.
            Glyphs.draw(p, Glyph.builtin("spinner"), x, y + (h - 11) / 2, theme.text2(), ui.timeMs());
        }
        // Text moves 15 units right to clear the spinner. With h=20 and lineHeight 9 it sits at
        // y+5.5, the +1 nudging it down.
        p.text(text.get(), spin ? x + 15 : x, y + (h - p.lineHeight()) / 2 + 1, theme.text2(), Painter.PLAIN);
    }
}
