/*
 * Builds the Hand Editor page in the constructor. It adds two toggles, then one section per body
 * part holding a slider for every kind and axis. Each slider is bound by reflection to a public
 * static float in `PunchyDebug`, named part prefix + kind + axis suffix. Names with no such field
 * are skipped, so only existing fields get rows. Rows re-read their values on sync, and leaving
 * the page saves the session tuning.
 */
package punchy.client.menu.mc;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import punchy.client.debug.PunchyDebug;
import punchy.client.debug.PunchyTuningIO;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.ui.Page;
import punchy.client.menu.core.ui.Row;
import punchy.client.menu.core.ui.Slider;
import punchy.client.menu.core.ui.Toggle;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.punchy.CustomPage;

/** The Hand Editor: sliders over {@link PunchyDebug}; leaving saves the session tuning. */
final class HandEditorPage implements CustomPage {
    /**
     * Field-name prefixes with their titles. The whole hand's empty prefix gives names like
     * `POS_X`, while `ARM_R_` with `ROT` and `_Y` gives `ARM_R_ROT_Y`.
     */
    private static final String[][] PARTS = {{"", "Whole hand"}, {"ARM_R_", "Right arm"}, {"ARM_L_", "Left arm"},
            {"ITEM_R_", "Right item"}, {"ITEM_L_", "Left item"}};
    /** Each kind: its field part, title and range; a part has the fields that exist. */
    private static final String[][] KINDS = {{"POS", "Position", "-2", "2"}, {"ROT", "Rotation", "-180", "180"},
            {"SCALE", "Scale", "0", "2"}, {"PIVOT", "Pivot", "-1", "1"}};

    private final Ui ui;
    private final Page page;

    HandEditorPage(Ui ui) {
        this.ui = ui;
        page = new Page("punchy:hand_editor", tr("title", "Hand Editor"), "", null);
        toggle("debug_position", "Show debug position", () -> PunchyDebug.DEBUG_POSITION_ENABLED,
                PunchyDebug::setDebugPositionEnabled);
        toggle("grip_pivot", "Show grip pivots", () -> PunchyDebug.SHOW_GRIP_PIVOT,
                on -> PunchyDebug.SHOW_GRIP_PIVOT = on && PunchyDebug.DEBUG_POSITION_ENABLED);
        for (String[] part : PARTS) {
            // Row id and translation key use the raw prefix, so the whole hand gets
            // `hand_editor.part.` with nothing after the dot.
            page.addRow(new Row("hand_editor.part." + part[0], Row.Kind.SECTION, tr("part." + part[0], part[1]), ""));
            for (String[] kind : KINDS) {
                for (String axis : new String[] {"", "_X", "_Y", "_Z"}) {
                    // Axis `_X` becomes ` X` in the title, giving "Position X"; the empty axis
                    // leaves plain "Position".
                    slider(part[0] + kind[0] + axis, tr(kind[0], kind[1]) + axis.replace('_', ' '), kind);
                }
            }
        }
    }

    private String tr(String key, String english) {
        // Keys are lowercased, so `POS` looks up `punchy.menu.hand_editor.pos`.
        return ui.tr(Text.key("punchy.menu.hand_editor." + key.toLowerCase(Locale.ROOT), english));
    }

    private void slider(String field, String title, String[] kind) {
        VarHandle value;
        try {
            // `publicLookup` only finds public static float fields. A missing field or another
            // type throws, and the slider is left out.
            value = MethodHandles.publicLookup().findStaticVarHandle(PunchyDebug.class, field, float.class);
        } catch (ReflectiveOperationException e) {
            return;
        }
        String id = "hand_editor." + field.toLowerCase(Locale.ROOT);
        Row row = new Row(id, Row.Kind.SLIDER, title, "");
        // Min and max are parsed from the kind's strings. Rotation steps by whole degrees, the
        // other kinds by 0.01. The slider starts at the field's current value, and the final
        // callback does nothing.
        Slider slider = new Slider(id + "/control", Double.parseDouble(kind[2]), Double.parseDouble(kind[3]),
                kind[0].equals("ROT") ? 1 : 0.01, (float) value.get(), null, v -> value.set((float) v), (a, b) -> {});
        row.setControl(slider);
        // On sync the slider shows the field again, so values changed elsewhere appear without
        // rebuilding the page.
        row.onSync(() -> slider.show((float) value.get()));
        page.addRow(row);
    }

    private void toggle(String id, String title, BooleanSupplier get, Consumer<Boolean> set) {
        Row row = new Row("hand_editor." + id, Row.Kind.TOGGLE, tr(id, title), "");
        Toggle toggle = new Toggle(row.id() + "/control", get.getAsBoolean(), set);
        row.setControl(toggle);
        row.onSync(() -> toggle.show(get.getAsBoolean()));
        page.addRow(row);
    }

    @Override
    public Page page() {
        return page;
    }

    @Override
    public void left() {
        // Called when leaving the page; all slider changes are saved once here rather than per
        // move.
        PunchyTuningIO.saveSession();
    }
}
