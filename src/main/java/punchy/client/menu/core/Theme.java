/*
 * Colors, as ARGB ints, plus layout sizes for the menu. DARK is the only theme defined here. Its
 * Metrics hold fixed row padding, row, section and control heights, and the gap between controls.
 */
package punchy.client.menu.core;

public record Theme(int background, int sidebar, int surface, int hover, int border, int text, int text2,
                    int text3, int accent, int danger, Metrics metrics) {
    public static final Theme DARK = new Theme(0xF0101216, 0xFF181B21, 0xFF22262E, 0xFF2C313B, 0xFF3A404C,
            0xFFE8EAED, 0xFF9AA1AD, 0xFF5D6470, 0xFF4C8DFF, 0xFFE5484D, new Metrics());

    public static final class Metrics {
        public final int rowPad = 8;
        public final int rowHeight = 30;
        public final int sectionHeight = 22;
        public final int controlHeight = 16;
        public final int gap = 6;
    }
}
