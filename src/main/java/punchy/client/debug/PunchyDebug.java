/*
 * Mutable static store of transform values for a global transform, each arm and each held item,
 * plus the debug-mode and grip-pivot flags. The fields are public, and PunchyTuningIO writes and
 * reads the transform values directly but not the two flags. Debug mode should be switched through
 * setDebugPositionEnabled, because turning it off must also clear SHOW_GRIP_PIVOT.
 */
package punchy.client.debug;

public class PunchyDebug {
    // Transform Debug
    public static boolean DEBUG_POSITION_ENABLED = false;
    public static float POS_X = 0, POS_Y = 0, POS_Z = 0;
    public static float ROT_X = 0, ROT_Y = 0, ROT_Z = 0;
    /**
     * The global transform has one uniform scale, defaulting to 1, while arms and items keep a
     * separate scale per axis.
     */
    public static float SCALE = 1.0f;

    public static float ARM_R_POS_X = 0, ARM_R_POS_Y = 0, ARM_R_POS_Z = 0;
    public static float ARM_R_ROT_X = 0, ARM_R_ROT_Y = 0, ARM_R_ROT_Z = 0;

    public static float ARM_L_POS_X = 0, ARM_L_POS_Y = 0, ARM_L_POS_Z = 0;
    public static float ARM_L_ROT_X = 0, ARM_L_ROT_Y = 0, ARM_L_ROT_Z = 0;

    public static float ARM_L_SCALE_X = 1.0f, ARM_L_SCALE_Y = 1.0f, ARM_L_SCALE_Z = 1.0f;
    public static float ARM_R_SCALE_X = 1.0f, ARM_R_SCALE_Y = 1.0f, ARM_R_SCALE_Z = 1.0f;

    public static float ITEM_R_POS_X = 0, ITEM_R_POS_Y = 0, ITEM_R_POS_Z = 0;
    public static float ITEM_R_ROT_X = 0, ITEM_R_ROT_Y = 0, ITEM_R_ROT_Z = 0;
    public static float ITEM_R_SCALE_X = 1.0f, ITEM_R_SCALE_Y = 1.0f, ITEM_R_SCALE_Z = 1.0f;

    public static float ITEM_L_POS_X = 0, ITEM_L_POS_Y = 0, ITEM_L_POS_Z = 0;
    public static float ITEM_L_ROT_X = 0, ITEM_L_ROT_Y = 0, ITEM_L_ROT_Z = 0;
    public static float ITEM_L_SCALE_X = 1.0f, ITEM_L_SCALE_Y = 1.0f, ITEM_L_SCALE_Z = 1.0f;

    /**
     * Only items have pivot values; the arms have none, and every pivot defaults to zero.
     */
    public static float ITEM_R_PIVOT_X = 0.0f, ITEM_R_PIVOT_Y = 0.0f, ITEM_R_PIVOT_Z = 0.0f;
    public static float ITEM_L_PIVOT_X = 0.0f, ITEM_L_PIVOT_Y = 0.0f, ITEM_L_PIVOT_Z = 0.0f;

    /** Wenn true: Grip-Pivot-Marker pro Hand anzeigen. Wird beim Abschalten des Debug-Modus zurückgesetzt. */
    public static boolean SHOW_GRIP_PIVOT = false;

    public static void setDebugPositionEnabled(boolean enabled) {
        DEBUG_POSITION_ENABLED = enabled;
        if (!enabled) {
            SHOW_GRIP_PIVOT = false;
        }
    }

    /**
     * Goes through setDebugPositionEnabled so that disabling also resets SHOW_GRIP_PIVOT, then
     * returns the new state, e.g. true when it was false before.
     */
    public static boolean toggleDebugPosition() {
        setDebugPositionEnabled(!DEBUG_POSITION_ENABLED);
        return DEBUG_POSITION_ENABLED;
    }
}
