/*
 * Measures text with AWT sans-serif, not game glyphs.
 */
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

/** Stand-in: the AWT font that {@link GuiGraphics} draws with. */
public final class Font {
    static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final java.awt.FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT);

    public final int lineHeight = 9;

    public int width(String text) {
        return METRICS.stringWidth(text);
    }
}
