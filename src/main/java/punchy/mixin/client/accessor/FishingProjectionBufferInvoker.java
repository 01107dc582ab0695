/*
 * Exposes an invoker for class_11279's method_71097, which returns a Matrix4f for a given width,
 * height and fov.
 */
package punchy.mixin.client.accessor;

import net.minecraft.class_11279;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_11279.class)
public interface FishingProjectionBufferInvoker {
    @Invoker("method_71097")
    Matrix4f punchy$projection(int width, int height, float fov);
}
