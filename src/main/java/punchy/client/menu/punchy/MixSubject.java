package punchy.client.menu.punchy;

/** The slot the Mix preview shows: one previewed in a dropdown, else the row last hovered, focused or clicked. */
public final class MixSubject {
    private String slot;
    private String hovered;
    private String focused;
    private String previewSlot;
    private String previewOption;

    public void preview(String slot, String option, double nowMs) {
        // A null option only ends the preview of the same slot, so closing some other dropdown
        // leaves the current preview alone.
        if (option != null || slot.equals(previewSlot)) {
            previewSlot = slot;
            previewOption = option;
        }
    }

    public void hover(String slot, boolean on, double nowMs) {
        hovered = track(hovered, slot, on);
    }

    public void focus(String slot, boolean on) {
        focused = track(focused, slot, on);
    }

    public void clicked(String slot) {
        this.slot = slot;
    }

    /** The row that starts being on becomes the subject. */
    private String track(String current, String slot, boolean on) {
        if (on && !slot.equals(current)) {
            this.slot = slot;
        }
        // Turning off a row that isn't the tracked one keeps the tracked one.
        return on ? slot : slot.equals(current) ? null : current;
    }

    public String slot() {
        // While an option is previewed, its slot wins over the hovered, focused or clicked one.
        return previewOption != null ? previewSlot : slot;
    }

    public String option() {
        return previewOption;
    }
}
