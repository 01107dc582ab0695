/*
 * Overlay list of items under an anchor rectangle. Rows are 14 px high below a 2 px inset. paint
 * tracks the item under the pointer and reports each change to onHover. A press on an enabled item
 * closes the list and then calls onPick with its index. Every cancel sends -1 to onHover.
 */
package punchy.client.menu.core.ui;

import java.util.List;
import java.util.function.IntConsumer;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class PopupList extends Popup {
    public record Item(String id, String label, String badge, boolean enabled, boolean separated) {
    }

    private final List<Item> items;
    private final Rect anchor;
    private final IntConsumer onPick;
    /** Hears of the item under the pointer, -1 once closed. */
    IntConsumer onHover = index -> {};
    private int hovered = -1;

    public PopupList(String id, List<Item> items, int selected, Widget opener, Rect anchor, IntConsumer onPick) {
        super(id, opener);
        this.items = List.copyOf(items);
        this.anchor = anchor;
        this.onPick = onPick;
    }

    @Override
    public void place(Painter p, Rect canvas) {
        float width = anchor.w();
        for (Item item : items) {
            // Each item needs its label, plus a space and badge when it has one, plus 20 px of
            // padding; the anchor's width is the minimum.
            width = Math.max(width, p.width(item.label() + (item.badge() == null ? "" : " " + item.badge()), 0) + 20);
        }
        float height = items.size() * 14 + 4;
        // The left edge moves left to keep the right edge on the canvas. The top sits below the
        // anchor, is moved up if the list would overflow the bottom, and never goes above 0.
        setBounds(Math.min(anchor.x(), canvas.w() - width),
                Math.max(0, Math.min(anchor.y() + anchor.h(), canvas.h() - height)), width, height);
    }

    private int itemAt(float px, float py) {
        // The 2 px insets give -1 or items.size(), both treated as no item. For example, with 3
        // items, py - y = 30 gives index 2.
        int index = (int) Math.floor((py - y - 2) / 14);
        return contains(px, py) && index < items.size() ? index : -1;
    }

    @Override
    public boolean press(float px, float py, InputEvent.Button button, int mods, int clicks) {
        int index = itemAt(px, py);
        boolean pick = index >= 0 && items.get(index).enabled();
        // Picking, or pressing outside, closes the list; a press on a disabled item or an inset
        // keeps it open. Closing sends -1 to onHover before onPick runs.
        if (pick || !contains(px, py)) cancel();
        if (pick) {
            ui.clicked();
            onPick.accept(index);
        }
        return true;
    }

    @Override
    public void cancel() {
        super.cancel();
        onHover.accept(-1);
    }

    @Override
    public void paint(Painter p, Theme theme) {
        int under = itemAt(ui.mx, ui.my);
        // Hover is worked out while painting, so onHover fires once per change, on the frame that
        // sees it.
        if (under != hovered) onHover.accept(hovered = under);
        p.fill(x, y, w, h, theme.sidebar());
        p.outline(x, y, w, h, theme.border());
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            float iy = y + 2 + i * 14;
            // Disabled items get no hover highlight.
            if (i == under && item.enabled()) p.fill(x + 1, iy, w - 2, 14, theme.hover());
            p.text(item.label(), x + 8, iy + 3, item.enabled() ? theme.text() : theme.text3(), 0);
            if (item.badge() != null) {
                // Badges are right-aligned 6 px from the right edge.
                p.text(item.badge(), x + w - 6 - p.width(item.badge(), 0), iy + 3, theme.text2(), 0);
            }
        }
    }
}
