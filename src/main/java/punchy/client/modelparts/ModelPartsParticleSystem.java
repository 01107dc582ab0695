package punchy.client.modelparts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** The model-part particles that live in world space. */
public final class ModelPartsParticleSystem {
    static final List<WorldParticle> WORLD = new ArrayList<>();
    /**
     * Below zero means no frame has been seen yet.
     */
    private static long lastFrameNanos = -1;

    private ModelPartsParticleSystem() {}

    /** Moves every world particle by the time since the previous frame; drops those past their lifetime. */
    public static void advanceWorldParticles(Minecraft minecraft, float partialTick) {
        long now = System.nanoTime();
        // The first frame advances by zero instead of by an unknown gap. Steps use wall time
        // between calls.
        float seconds = lastFrameNanos < 0 ? 0 : (now - lastFrameNanos) / 1.0e9f;
        lastFrameNanos = now;
        // Moves and drops in one pass. A particle reaching its lifetime still moves this frame,
        // then goes.
        WORLD.removeIf(particle -> {
            particle.age += seconds;
            particle.x += particle.vx * seconds;
            particle.y += particle.vy * seconds;
            particle.z += particle.vz * seconds;
            return particle.age >= particle.lifetime;
        });
    }

    /** A particle's world position, its velocity in blocks per second, and its age and lifetime in seconds. */
    static final class WorldParticle {
        double x, y, z;
        double vx, vy, vz;
        float age, lifetime;
    }
}
