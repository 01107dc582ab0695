/*
 * Mixin accessor that exposes the particle engine's private textureAtlas field.
 */
package punchy.mixin.client.accessor;

import net.minecraft.class_1059;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_702.class)
public interface ParticleEngineAccessor {
	@Accessor("textureAtlas")
	class_1059 punchy$getTextureAtlas();
}
