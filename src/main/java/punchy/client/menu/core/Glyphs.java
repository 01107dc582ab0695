/*
 * Draws an icon at a point. A null glyph or any name but "spinner" becomes an 11×11 outline. The
 * spinner is a 2×2 dot on a radius-4 circle that turns smoothly once every 800 ms.
 */
package punchy.client.menu.core;

import punchy.client.menu.api.Glyph;

/** Icons are blank placeholders; the spinner turns with time. */
public final class Glyphs {
    private Glyphs() {}

    public static void draw(Painter p, Glyph glyph, float x, float y, int color, double timeMs) {
        if (glyph == null || !glyph.name().equals("spinner")) {
            p.outline(x, y, 11, 11, color);
            return;
        }
        double a = timeMs / 100 % 8 * Math.PI / 4;
        p.fill(x + 4.5f + (float) (4 * Math.cos(a)), y + 4.5f + (float) (4 * Math.sin(a)), 2, 2, color);
    }
}
