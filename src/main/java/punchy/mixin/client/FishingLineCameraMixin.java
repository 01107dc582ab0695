/*
 * Mixin into GameRenderer that reads the world projection as renderLevel passes it to the
 * projection buffer, and reads the HUD projection at the start of renderItemInHand. Both matrices
 * go to the fishing-line attachment and the particle space transform. The world hook also advances
 * world particles.
 */
package punchy.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.Projection;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import punchy.client.modelparts.ModelPartsParticleSystem;
import punchy.client.modelparts.ParticleSpaceTransform;
import punchy.client.render.FishingLineAttachment;

/** Feeds fishing-line and model-part particles the actual projection matrices of this frame. */
@Mixin(GameRenderer.class)
public abstract class FishingLineCameraMixin {
    @Shadow
    private GameRenderState gameRenderState;
    @Shadow
    private Projection hudProjection;

    /**
     * The matrix is returned unchanged, so this hook only observes the argument passed to
     * getBuffer.
     */
    @ModifyArg(method = "renderLevel", at = @At(value = "INVOKE",
        target = "Lnet/minecraft/client/renderer/ProjectionMatrixBuffer;getBuffer"
            + "(Lorg/joml/Matrix4f;)Lcom/mojang/blaze3d/buffers/GpuBufferSlice;"), index = 0)
    private Matrix4f punchy$captureWorldProjection(Matrix4f projection) {
        // The camera position and view rotation come from this frame's render state, pairing them
        // with the projection in use.
        CameraRenderState camera = gameRenderState.levelRenderState.cameraRenderState;
        FishingLineAttachment.beginWorld(camera.pos, camera.viewRotationMatrix, projection);
        ParticleSpaceTransform.world(camera.viewRotationMatrix, projection);
        // Advance world particles once per rendered level frame.
        ModelPartsParticleSystem.advanceWorldParticles(Minecraft.getInstance(),
            Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
        return projection;
    }

    @Inject(method = "renderItemInHand", at = @At("HEAD"))
    private void punchy$captureHandProjection(CallbackInfo ci) {
        // The HUD projection is written into a new matrix for each call.
        Matrix4f projection = hudProjection.getMatrix(new Matrix4f());
        FishingLineAttachment.handProjection(projection);
        ParticleSpaceTransform.hand(projection);
    }
}
