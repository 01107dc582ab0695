/*
 * Before Iris sets up GL state for its hand pass, builds a projection matrix from the game
 * renderer's hand field of view for the current camera and partial tick, and passes it to
 * ParticleSpaceTransform.hand.
 */
package punchy.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.client.modelparts.ParticleSpaceTransform;
import punchy.mixin.client.accessor.ParticleGameRendererAccessor;

@Pseudo
@Mixin(targets = "net/irisshaders/iris/pathways/HandRenderer")
public class ParticleIrisHandMixin {
    // Records the hand projection Iris is about to use so hand-space particles match it.
    @Inject(
        method = "setupGlState",
        at = @At("HEAD"),
        remap = false,
        require = 1
    )
    private void punchy$captureParticleProjection(
        GameRenderer renderer,
        Camera camera,
        Matrix4fc view,
        float partialTick,
        CallbackInfoReturnable<PoseStack> ci
    ) {
        // The cast throws ClassCastException unless GameRenderer implements this accessor at
        // runtime.
        var accessor = (ParticleGameRendererAccessor) renderer;
        float fov = accessor.punchy$particleHandFov(camera, partialTick, false);
        ParticleSpaceTransform.hand(renderer.getProjectionMatrix(fov));
    }
}
