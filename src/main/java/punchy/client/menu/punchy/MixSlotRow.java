package punchy.client.menu.punchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import punchy.client.menu.api.Glyph;
import punchy.client.menu.core.Glyphs;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.motion.MotionClock;
import punchy.client.menu.core.ui.Control;
import punchy.client.menu.core.ui.Dropdown;
import punchy.client.menu.core.ui.Row;
import punchy.client.menu.core.ui.SearchIndex;
import punchy.client.menu.core.ui.Segmented;

/**
 * One slot card: the item that represents the slot, title and kind badge on the
 * left, the pack choice on the right — a {@link Segmented} for few options, a
 * {@link Dropdown} for many. The pending affordance is a spinner shown only while this slot's selection is
 * settling.
 */
final class MixSlotRow extends Row {
    static final int ICON = 16;
    static final int ICON_GAP = 4;
    /**
     * Label suffix marking a slot that inherits its kind. It is stripped from
     * the title and shown as an "inherits" badge instead.
     */
    static final String INHERIT_SUFFIX = " (Inherit Kind)";
    static final String BUILT_IN = "pack:punchy:punchy";

    private final MixPage owner;
    private final String slot;
    private final ItemKey icon;
    private final List<MixOption> options;
    private final Control chooser;

    MixSlotRow(MixPage owner, String slot, String label, ItemKey icon, List<MixOption> options) {
        super("mix.slot." + slot, Row.Kind.CHOICE, displayName(label, slot), "");
        this.owner = owner;
        this.slot = slot;
        this.icon = icon;
        this.options = List.copyOf(options);
        if (label != null && label.endsWith(INHERIT_SUFFIX)) {
            setBadge(owner.inheritsBadge());
        }
        // Up to three short labels: segments. Otherwise a dropdown; the
        // built-in option always uses the dropdown so it can show its badge.
        List<String> labels = new ArrayList<>();
        // A Segmented control is used only when there are at most three options, each cleaned
        // label is at most 10 characters, and none is the built-in option. Otherwise a Dropdown is
        // used.
        boolean shortLabels = options.size() <= 3;
        for (MixOption option : options) {
            String shown = cleanLabel(option);
            labels.add(shown);
            shortLabels &= shown.length() <= 10 && !BUILT_IN.equals(option.id());
        }
        // When the applier's choice matches no option, the first option is shown as selected.
        int selected = selectedIndex();
        if (shortLabels) {
            chooser = new Segmented(id() + "/control", labels, selected, this::choose);
        } else {
            List<Dropdown.Choice> choices = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                choices.add(new Dropdown.Choice(labels.get(i),
                        BUILT_IN.equals(options.get(i).id()) ? owner.builtInBadge() : null));
            }
            Dropdown dropdown = new Dropdown(id() + "/control", choices, selected, this::choose);
            // A preview index outside the option range, such as when the preview ends, is passed
            // on as a null option id.
            dropdown.onPreview(index -> owner.subject().preview(slot,
                    index >= 0 && index < this.options.size() ? this.options.get(index).id() : null, now()));
            chooser = dropdown;
        }
        setControl(chooser);
        onSync(this::showSelected);
    }

    /**
     * The title the backend gave, legacy codes removed, the kind suffix too.
     * A blank or missing label falls back to the slot id.
     */
    static String displayName(String label, String slot) {
        String name = label == null || label.isBlank() ? slot : label;
        name = stripCodes(name);
        // Codes are stripped before the suffix check, so a suffix hidden behind formatting codes
        // is still removed. The constructor's badge check looks at the raw label instead.
        return name.endsWith(INHERIT_SUFFIX) ? name.substring(0, name.length() - INHERIT_SUFFIX.length()) : name;
    }

    /** Removes legacy formatting codes: each {@code §} and the character after it. */
    static String stripCodes(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A trailing lone § has no following character and is kept as text.
            if (c == '§' && i + 1 < s.length()) {
                i++;
            } else {
                out.append(c);
            }
        }
        // The result is stripped, so a label made only of codes and spaces comes out empty.
        return out.toString().strip();
    }

    /** Option labels are legacy text too; the id is the fallback when they strip empty. */
    private static String cleanLabel(MixOption option) {
        String shown = stripCodes(option.label());
        return shown.isEmpty() ? option.id() : shown;
    }

    String slot() {
        return slot;
    }

    Control chooser() {
        return chooser;
    }

    List<MixOption> options() {
        return options;
    }

    private double now() {
        // Before the row is attached to a ui, time reads 0.
        return ui == null ? 0 : ui.timeMs();
    }

    private int selectedIndex() {
        String chosen = owner.applier().selected(slot);
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).id().equals(chosen)) {
                return i;
            }
        }
        return 0;
    }

    private void choose(int index) {
        // Out-of-range indices are ignored, so a control reporting -1 never picks anything.
        if (index >= 0 && index < options.size()) {
            owner.pick(slot, options.get(index).id());
        }
    }

    /** Shows the applier's current choice in the control. */
    private void showSelected() {
        int index = selectedIndex();
        if (chooser instanceof Segmented segmented) {
            // The controls are only updated when they differ from the applier, so a sync does not
            // restart the segment animation or reset an open dropdown.
            if (segmented.selected() != index) {
                segmented.show(index, true);
            }
        } else if (chooser instanceof Dropdown dropdown && dropdown.selected() != index) {
            dropdown.show(index);
        }
    }

    /** Matches the folded query against the title and the slot id. */
    boolean matches(String foldedQuery) {
        if (foldedQuery.isEmpty()) {
            return true;
        }
        // The title is folded like the query, while the slot id is only lowercased with
        // Locale.ROOT to avoid locale-specific case rules.
        return SearchIndex.fold(title()).contains(foldedQuery)
                || slot.toLowerCase(Locale.ROOT).contains(foldedQuery);
    }

    @Override
    protected int left() {
        // The text is shifted right by the 16-pixel icon plus a 4-pixel gap, but only when the
        // slot has an icon.
        return super.left() + (icon == null ? 0 : ICON + ICON_GAP);
    }

    @Override
    protected void paintText(Painter p, Theme theme, boolean on) {
        if (icon != null && !visibleBounds().isEmpty()) {
            p.item(icon, x + metrics().rowPad + (child ? 8 : 0), y + (h - ICON) / 2f, ICON);
        }
        super.paintText(p, theme, on);
        if (owner.applier().isPending(slot) && ui != null && control != null) {
            // Spinner sits to the left of the control.
            Glyphs.draw(p, Glyph.builtin("spinner"), control.x() - 11 - 6 - 16,
                    y + (h - 11) / 2, theme.text2(), ui.timeMs());
        }
    }

    @Override
    protected void step(MotionClock clock) {
        super.step(clock);
        // Report hover and focus to the preview subject.
        owner.subject().hover(slot, hoveredWithin(), ui == null ? 0 : ui.timeMs());
        owner.subject().focus(slot, focusedWithin());
    }

    @Override
    protected boolean onPress(float lx, float ly, InputEvent.Button button, int mods, int clicks) {
        // Left clicks are reported to the preview subject.
        if (button == InputEvent.Button.LEFT) {
            owner.subject().clicked(slot);
        }
        // The press is still passed to the base row, so reporting the click does not consume it.
        return super.onPress(lx, ly, button, mods, clicks);
    }
}
