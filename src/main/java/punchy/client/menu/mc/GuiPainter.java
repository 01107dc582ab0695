/*
 * Maps the menu's float-coordinate `Painter` calls onto `GuiGraphics` and `Font`. Positions are
 * rounded to whole pixels, bold is drawn as the text twice one pixel apart, and clipping uses the
 * graphics scissor.
 */
package punchy.client.menu.mc;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import punchy.client.menu.core.Painter;

record GuiPainter(GuiGraphics g, Font font) implements Painter {
    @Override
    public void fill(float x, float y, float w, float h, int color) {
        // Both corners are rounded separately. For example, x=1.4 and w=2.4 fill from pixel 1 to
        // pixel 4, because 3.8 rounds to 4.
        g.fill(Math.round(x), Math.round(y), Math.round(x + w), Math.round(y + h), color);
    }

    @Override
    public void text(String text, float x, float y, int color, int style) {
        g.drawString(font, text, Math.round(x), Math.round(y), color);
        // The second pass shifted one pixel right is what gives bold its weight.
        if (style == BOLD) g.drawString(font, text, Math.round(x) + 1, Math.round(y), color);
    }

    @Override
    public int width(String text, int style) {
        // The style constant's numeric value is added straight onto the font's width.
        return font.width(text) + style;
    }

    @Override
    public int lineHeight() {
        return font.lineHeight;
    }

    @Override
    public void pushClip(float x, float y, float w, float h) {
        // Each `pushClip` must be matched by a `popClip`, which calls `disableScissor`.
        g.enableScissor(Math.round(x), Math.round(y), Math.round(x + w), Math.round(y + h));
    }

    @Override
    public void popClip() {
        g.disableScissor();
    }
}
