package punchy.mixin.client.accessor;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the renderer's private field-of-view calculation for the hand particle projection. */
@Mixin(GameRenderer.class)
public interface ParticleGameRendererAccessor {
    /**
     * The punchy$ prefix keeps the added method from clashing with others' methods on the
     * renderer.
     */
    @Invoker("getFov")
    float punchy$particleHandFov(Camera camera, float partialTick, boolean useFovSetting);
}
