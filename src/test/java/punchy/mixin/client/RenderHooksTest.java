/*
 * Calls the render mixins' handlers directly, as Mixin would, and checks the camera and projection
 * values they publish. The fishing-line hook gets a render state and HUD projection through its
 * shadow fields. Its world-projection handler must return its argument unchanged while copying the
 * camera position, view rotation and world matrix into FishingLineAttachment and
 * ParticleSpaceTransform. Its hand handler copies the HUD matrix. The particle hand hook gets a
 * renderer whose accessor reports a fixed FOV, and it must store that FOV's projection.
 */
package punchy.mixin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.Projection;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.client.modelparts.ParticleSpaceTransform;
import punchy.client.render.FishingLineAttachment;
import punchy.mixin.client.accessor.ParticleGameRendererAccessor;

/** Runs the handlers the way Mixin does: an instance of the mixin, its shadow fields set, the handler invoked. */
class RenderHooksTest {
    @TempDir
    Path dir;

    /**
     * Matches on the name alone, ignoring parameter types, and invokes the first declared method
     * found; setAccessible lets non-public handlers be called.
     */
    private static Object call(Class<?> type, Object target, String name, Object... args) throws Exception {
        for (Method m : type.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void fishingLineHooksRecordThisFramesCameraAndProjections() throws Exception {
        new Minecraft(dir.toFile());
        // An anonymous subclass gives an instance of the mixin type.
        FishingLineCameraMixin mixin = new FishingLineCameraMixin() {};
        GameRenderState state = new GameRenderState();
        CameraRenderState camera = state.levelRenderState.cameraRenderState;
        camera.pos = new Vec3(1, 2, 3);
        // A view rotation other than identity, so the copy checks cannot pass just because both
        // sides are identity.
        camera.viewRotationMatrix.rotateY(0.5f);
        Matrix4f hud = new Matrix4f().ortho(0, 640, 360, 0, 1, 3000);
        // Sets each shadow field by reflection, pairing the field name with the value Mixin would
        // have filled in.
        for (Object[] shadow : new Object[][] {{"gameRenderState", state}, {"hudProjection", new Projection(hud)}}) {
            Field field = FishingLineCameraMixin.class.getDeclaredField((String) shadow[0]);
            field.setAccessible(true);
            field.set(mixin, shadow[1]);
        }

        Matrix4f world = new Matrix4f().perspective(1.2f, 1.5f, 0.05f, 100f);
        // assertSame: the handler must return the very matrix it received.
        assertSame(world, call(FishingLineCameraMixin.class, mixin, "punchy$captureWorldProjection", world));
        assertEquals(new Vec3(1, 2, 3), FishingLineAttachment.cameraPos);
        assertEquals(camera.viewRotationMatrix, FishingLineAttachment.VIEW_ROTATION);
        assertEquals(world, FishingLineAttachment.WORLD_PROJECTION);
        assertEquals(camera.viewRotationMatrix, ParticleSpaceTransform.VIEW_ROTATION);
        assertEquals(world, ParticleSpaceTransform.WORLD_PROJECTION);

        // The hand handler takes only a CallbackInfo and reads the HUD projection from its shadow
        // field.
        call(FishingLineCameraMixin.class, mixin, "punchy$captureHandProjection", new CallbackInfo());
        assertEquals(hud, FishingLineAttachment.HAND_PROJECTION);
        assertEquals(hud, ParticleSpaceTransform.HAND_PROJECTION);
    }

    /** The renderer with the accessor mixed in. */
    static final class MixedRenderer extends GameRenderer implements ParticleGameRendererAccessor {
        @Override
        public float punchy$particleHandFov(Camera camera, float partialTick, boolean useFovSetting) {
            return 50.0f;
        }
    }

    @Test
    void irisHandHookRecordsTheHandProjectionForTheRenderersFov() throws Exception {
        MixedRenderer renderer = new MixedRenderer();
        // The hook must ask the renderer's accessor for the hand FOV and store the projection
        // built from it.
        call(ParticleIrisHandMixin.class, new ParticleIrisHandMixin(), "punchy$captureParticleProjection",
                renderer, new Camera(), new Matrix4f(), 0.5f, new CallbackInfoReturnable<PoseStack>());
        assertEquals(renderer.getProjectionMatrix(50.0f), ParticleSpaceTransform.HAND_PROJECTION);
    }
}
