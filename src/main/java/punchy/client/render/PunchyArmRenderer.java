package punchy.client.render;

import static punchy.client.debug.PunchyDebug.*;

import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.item.ItemStack;

public final class PunchyArmRenderer {
    private PunchyArmRenderer() {}

    /** Moves, turns (degrees, XYZ) and scales the pose by the hand's item tuning; returns its pivot. */
    public static Vector3f applyPreviewItemTuning(PoseStack pose, ItemStack stack, boolean leftHand) {
        // Twelve values per hand: position, rotation in degrees, scale on each axis, then pivot.
        float[] t = leftHand
                ? new float[] {ITEM_L_POS_X, ITEM_L_POS_Y, ITEM_L_POS_Z, ITEM_L_ROT_X, ITEM_L_ROT_Y, ITEM_L_ROT_Z,
                        ITEM_L_SCALE_X, ITEM_L_SCALE_Y, ITEM_L_SCALE_Z, ITEM_L_PIVOT_X, ITEM_L_PIVOT_Y, ITEM_L_PIVOT_Z}
                : new float[] {ITEM_R_POS_X, ITEM_R_POS_Y, ITEM_R_POS_Z, ITEM_R_ROT_X, ITEM_R_ROT_Y, ITEM_R_ROT_Z,
                        ITEM_R_SCALE_X, ITEM_R_SCALE_Y, ITEM_R_SCALE_Z, ITEM_R_PIVOT_X, ITEM_R_PIVOT_Y, ITEM_R_PIVOT_Z};
        // Multiplier from degrees to radians.
        float rad = (float) Math.PI / 180;
        // Translate, then rotate, then scale, so the turn and the scale act about the moved
        // origin, not the pivot.
        pose.translate(t[0], t[1], t[2]);
        pose.mulPose(new Quaternionf().rotationXYZ(t[3] * rad, t[4] * rad, t[5] * rad));
        pose.scale(t[6], t[7], t[8]);
        // The pivot is only returned; applying it is up to the caller.
        return new Vector3f(t[9], t[10], t[11]);
    }

    /** A hook for versions that display the item differently; this one needs none. */
    public static <T> T withPreviewItemDisplay(ItemStack stack, Supplier<T> render) {
        // Renders unchanged.
        return render.get();
    }
}
