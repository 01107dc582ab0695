/*
 * Paints the Mix page's side panel: a framed square holding a flat picture of the subject slot's
 * held item, with the slot's name and the chosen pack's name below it. The slot comes from the
 * menu's MixSubject. The item is the first of the slot's diamond, iron or plain variants that the
 * game has, and its model's quads are drawn as rectangles scaled to fit the square. With no slot,
 * only the background and the frame are painted.
 */
package punchy.client.menu.punchy;

import punchy.client.menu.core.HeldModel;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.ui.Rect;

/** Beside the Mix page: the subject slot's held model, its name and pack. */
final class MixPreview {
    static final float WIDTH = 100;

    private final PunchyMenu menu;

    MixPreview(PunchyMenu menu) {
        this.menu = menu;
    }

    void paint(Painter p, Rect area) {
        Theme theme = menu.ui().theme();
        MixSubject subject = menu.mixSubject();
        String slot = subject.slot();
        float x = area.x() + 6;
        float y = area.y() + 6;
        float size = area.w() - 12;
        // The background is as tall as the square plus two text lines and 8 of padding, and it is
        // painted even when there is no slot.
        p.fill(area.x(), area.y(), area.w(), area.w() + 2 * p.lineHeight() + 8, theme.surface());
        p.outline(x, y, size, size, theme.border());
        if (slot == null) {
            return;
        }
        ItemKey icon = RepresentativeStacks.iconFor(slot, menu.era()::itemExists);
        HeldModel model = icon == null ? null : menu.backend().heldModel(icon);
        if (model != null) {
            // Fitted into the middle two thirds; each quad, seen flat (x right, y up), fills its bounds.
            float[] all = bounds(model.quads().stream().map(HeldModel.Quad::corners).toArray(float[][]::new));
            // The larger model extent is mapped to two thirds of the square. For example, size 88
            // and a model 1 unit tall give a scale of about 58.7. The 1e-4 floor covers a flat or
            // empty model whose span is zero or negative.
            float scale = size * 2 / 3 / Math.max(1e-4f, Math.max(all[2] - all[0], all[3] - all[1]));
            for (HeldModel.Quad quad : model.quads()) {
                float[] q = bounds(quad.corners());
                // Model y points up and screen y points down, so each quad's top is measured down
                // from the model's top. The size/6 offset centres the two-thirds area.
                p.fill(x + size / 6 + (q[0] - all[0]) * scale, y + size / 6 + (all[3] - q[3]) * scale,
                        (q[2] - q[0]) * scale, (q[3] - q[1]) * scale, quad.color());
            }
        }
        // An option previewed in a dropdown wins over the applied selection, so the pack line
        // follows the dropdown.
        String option = subject.option() != null ? subject.option() : menu.mix().selected(slot);
        // With no option matching the id, the pack line is the empty string.
        String pack = menu.backend().mixOptions(slot).stream().filter(o -> o.id().equals(option))
                .map(o -> MixSlotRow.stripCodes(o.label())).findFirst().orElse("");
        String title = MixSlotRow.displayName(menu.backend().mixSlotLabel(slot), slot);
        p.text(p.fit(title, size, Painter.PLAIN), x, y + size + 4, theme.text(), Painter.PLAIN);
        p.text(p.fit(pack, size, Painter.PLAIN), x, y + size + 5 + p.lineHeight(), theme.text2(), Painter.PLAIN);
    }

    /** Min x, min y, max x, max y of corners {@code x, y, z}. */
    private static float[] bounds(float[]... corners) {
        // The extreme start values let the first corner set the box; with no corners the box stays
        // inverted, with min above max.
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] c : corners) {
            // Corners come as x, y, z triples; z is skipped, so the box is the model seen from the
            // front.
            for (int i = 0; i < c.length; i += 3) {
                box[0] = Math.min(box[0], c[i]);
                box[1] = Math.min(box[1], c[i + 1]);
                box[2] = Math.max(box[2], c[i]);
                box[3] = Math.max(box[3], c[i + 1]);
            }
        }
        return box;
    }
}
