/*
 * Drawing surface the menu paints through. Implementations supply filled rectangles, styled text
 * and text metrics. The defaults build outlines, item placeholders, word wrapping and ellipsis
 * fitting on top of them, and clipping does nothing unless overridden.
 */
package punchy.client.menu.core;

import java.util.ArrayList;
import java.util.List;

public interface Painter {
    int PLAIN = 0;
    int BOLD = 1;

    void fill(float x, float y, float w, float h, int color);

    void text(String text, float x, float y, int color, int style);

    int width(String text, int style);

    int lineHeight();

    default void item(ItemKey item, float x, float y, float size) {
        outline(x, y, size, size, 0x40FFFFFF);
    }

    default void pushClip(float x, float y, float w, float h) {
    }

    default void popClip() {
    }

    default void outline(float x, float y, float w, float h, int color) {
        fill(x, y, w, 1, color);
        fill(x, y + h - 1, w, 1, color);
        fill(x, y, 1, h, color);
        fill(x + w - 1, y, 1, h, color);
    }

    default List<String> wrap(String text, float width, int style) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // A break only happens once the line has text, so a word wider than the limit
                // still gets a line of its own rather than being split.
                if (!line.isEmpty() && width(longer, style) > width) {
                    lines.add(line);
                    longer = word;
                }
                line = longer;
            }
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }

    default String fit(String text, float width, int style) {
        if (width(text, style) <= width) return text;
        while (!text.isEmpty() && width(text + "...", style) > width) text = text.substring(0, text.length() - 1);
        return text + "...";
    }
}
