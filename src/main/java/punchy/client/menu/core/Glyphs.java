package punchy.client.menu.core;

import punchy.client.menu.api.Glyph;

/** All glyphs draw as the spinner. */
public final class Glyphs {
    private Glyphs() {}

    public static void draw(Painter p, Glyph glyph, float x, float y, int color, double timeMs) {
        double a = timeMs / 100 % 8 * Math.PI / 4;
        p.fill(x + 4.5f + (float) (4 * Math.cos(a)), y + 4.5f + (float) (4 * Math.sin(a)), 2, 2, color);
    }
}
