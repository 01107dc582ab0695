/*
 * Turns a held item stack into a list of textured quads plus a pivot, and caches the result per
 * item key, with one cache for each hand. get returns the cached capture, and calls capture only
 * when the entry is missing, the resolved model object has changed, or two seconds have passed.
 * capture resolves the stack's third-person render state and submits it to a HeldCollector. The
 * items, model and part callbacks write vertices into the shared Vertices buffer, and addAll turns
 * every four vertices into one quad, using a per-capture texture-size cache. The quads, textures
 * and vertex buffers are shared scratch state, so only one capture may run at a time; reset
 * empties them before and after each capture.
 */
package punchy.client.menu.mc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.textures.GpuTexture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

import punchy.client.menu.api.MenuLog;
import punchy.client.menu.core.HeldModel;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.TexKey;
import punchy.client.render.PunchyArmRenderer;

/**
 * Captures held item models into renderer-independent textured quads.
 */
final class HeldModelCapture {
    /**
     * Two seconds in nanoseconds, compared against differences of System.nanoTime. An entry this
     * old is recaptured even when its model is unchanged.
     */
    private static final long EXPIRY_NANOS = 2_000_000_000L;
    /**
     * Caps the size of each hand's cache. Adding a new key to a full map clears the whole map
     * rather than evicting a single entry.
     */
    private static final int MAX_ENTRIES = 64;

    private static final int WHITE = 0xFFFFFFFF;
    private static final String SAMPLER = "Sampler0=";
    /**
     * Matches namespace:path tokens made of lowercase letters, digits, underscore, dot and hyphen;
     * the path may also contain slashes.
     */
    private static final Pattern IDENTIFIER = Pattern.compile("[a-z0-9_.-]+:[a-z0-9_./-]+");

    private final Minecraft minecraft;
    /**
     * Each hand has its own cache because capture uses a different display context and item tuning
     * per hand, so the same key can give different quads.
     */
    private final Map<ItemKey, Entry> right = new HashMap<>();
    private final Map<ItemKey, Entry> left = new HashMap<>();
    /**
     * These scratch objects are reused by every capture and emptied by reset or state.clear.
     */
    private final ItemStackRenderState state = new ItemStackRenderState();
    private final Vertices vertices = new Vertices();
    private final QuadInstance instance = new QuadInstance();
    private final List<HeldModel.Quad> quads = new ArrayList<>();
    private final Map<Identifier, Texture> textures = new HashMap<>();
    /**
     * Set after the first failed capture, so each instance logs only one warning.
     */
    private boolean warned;

    HeldModelCapture(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The cached capture, recaptured when the stack's resolved item model changes or it aged out. */
    HeldModel get(ItemKey key, ItemStack stack, boolean leftHand) {
        // An empty stack returns null and never reads or writes the cache.
        if (stack.isEmpty()) return null;
        Map<ItemKey, Entry> cache = leftHand ? left : right;
        // The model is compared by reference, so a newly resolved model object forces a recapture.
        // A stack with no ITEM_MODEL component gives null, and two nulls count as unchanged.
        Object model = itemModel(stack);
        long now = System.nanoTime();
        Entry entry = cache.get(key);
        // Example: a capture made at t=0 with the same model is returned as is at t=1.5 s and
        // recaptured at t=2.0 s.
        if (entry == null || entry.model != model || now - entry.time >= EXPIRY_NANOS) {
            if (entry == null) {
                // Existing entries are updated in place, so the map is cleared only when a new key
                // is inserted. For example, with 64 keys cached, a 65th key empties the map and
                // then adds itself.
                if (cache.size() >= MAX_ENTRIES) cache.clear();
                entry = new Entry();
                cache.put(key, entry);
            }
            entry.model = model;
            entry.time = now;
            // A null result from a failure or an empty capture is cached too, so it is retried
            // only after expiry or a model change.
            entry.result = capture(stack, leftHand);
        }
        return entry.result;
    }

    private Object itemModel(ItemStack stack) {
        Identifier id = stack.get(DataComponents.ITEM_MODEL);
        return id == null ? null : minecraft.getModelManager().getItemModel(id);
    }

    private HeldModel capture(ItemStack stack, boolean leftHand) {
        PoseStack pose = new PoseStack();
        ItemDisplayContext context = leftHand
            ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        try {
            // Apply the preview item tuning; its pivot is stored with the captured model.
            Vector3f pivot = PunchyArmRenderer.applyPreviewItemTuning(pose, stack, leftHand);
            return PunchyArmRenderer.withPreviewItemDisplay(stack, () -> {
                // Fills state for this stack in the hand's third-person context. If the state is
                // empty, no model is produced.
                minecraft.getItemModelResolver().updateForTopItem(state, stack, context, null, null, 0);
                if (state.isEmpty()) return null;
                // Starts quads and texture lookups from empty, so that only this submission's
                // geometry is collected.
                reset();
                // 15728880: full brightness
                state.submit(pose, new HeldCollector(this), 15728880, OverlayTexture.NO_OVERLAY, 0);
                // The pivot is copied into an x, y, z array. A capture with no collected quads
                // gives null instead of an empty model.
                return quads.isEmpty() ? null : new HeldModel(quads, new float[] { pivot.x, pivot.y, pivot.z });
            });
        } catch (RuntimeException | LinkageError e) {
            if (!warned) {
                warned = true;
                MenuLog.warn("Punchy menu: could not capture the held model of " + stack.getItem(), e);
            }
            return null;
        } finally {
            // Runs on success and on failure, leaving the render state and scratch buffers empty
            // for the next capture.
            state.clear();
            reset();
        }
    }

    private void reset() {
        quads.clear();
        textures.clear();
        vertices.clear();
    }

    /** Collects baked item quads submitted through the item collector. */
    void items(PoseStack poseStack, int[] tints, List<BakedQuad> baked) {
        // Every quad in this batch is transformed by the current top pose.
        PoseStack.Pose pose = poseStack.last();
        for (BakedQuad quad : baked) {
            BakedQuad.MaterialInfo info = quad.materialInfo();
            instance.setColor(tint(tints, info));
            // The buffer is cleared for each quad, so addAll sees only this quad's vertices.
            vertices.clear();
            vertices.putBakedQuad(pose, quad, instance);
            addAll(texture(info.sprite().atlasLocation()));
        }
    }

    /** Collects the quads of a model submitted by a special item renderer. */
    <S> void model(Model<? super S> model, S modelState, PoseStack poseStack, RenderType type,
                   TextureAtlasSprite sprite, UnaryOperator<VertexConsumer> wrapper,
                   int light, int overlay, int tint) {
        // A submission whose texture cannot be resolved is dropped before anything is rendered.
        Texture texture = texture(type, sprite);
        if (texture == null) return;
        vertices.clear();
        // The model is posed from modelState before renderToBuffer writes its geometry.
        model.setupAnim(modelState);
        // When a wrapper is given, vertices pass through it before reaching the buffer.
        model.renderToBuffer(poseStack, wrapper == null ? vertices : wrapper.apply(vertices), light, overlay, tint);
        addAll(texture);
    }

    /** Collects the quads of a single model part submitted by a special item renderer. */
    void part(ModelPart part, PoseStack poseStack, RenderType type, TextureAtlasSprite sprite,
              UnaryOperator<VertexConsumer> wrapper, int light, int overlay, int tint) {
        Texture texture = texture(type, sprite);
        if (texture == null) return;
        vertices.clear();
        part.render(poseStack, wrapper == null ? vertices : wrapper.apply(vertices), light, overlay, tint);
        addAll(texture);
    }

    private static int tint(int[] tints, BakedQuad.MaterialInfo info) {
        int index = info.tintIndex();
        // Gives white unless the quad is tinted and its index is inside tints. For example,
        // tintIndex 1 with a one-element tints array gives white, while tintIndex 0 gives
        // tints[0].
        return !info.isTinted() || tints == null || index < 0 || index >= tints.length ? WHITE : tints[index];
    }

    /** The texture bound to Sampler0 in this RenderType's description, if any. */
    static Identifier sampled(RenderType type) {
        // The texture is parsed from the render type's text. For an illustrative text
        // "...Sampler0=ns:dir/a.png...", find starts just after the marker and returns the first
        // identifier-shaped token, ns:dir/a.png. With no such token, the result is null.
        String text = type.toString();
        int at = text.indexOf(SAMPLER);
        if (at < 0) return null;
        Matcher m = IDENTIFIER.matcher(text);
        return m.find(at + SAMPLER.length()) ? Identifier.tryParse(m.group()) : null;
    }

    private Texture texture(RenderType type, TextureAtlasSprite sprite) {
        // The sprite's atlas takes priority, and the render type text is parsed only when there is
        // no sprite.
        Identifier id = sprite != null ? sprite.atlasLocation() : sampled(type);
        return id == null ? null : texture(id);
    }

    private Texture texture(Identifier id) {
        // containsKey is used so that a cached null from a failed lookup also short-circuits and
        // is not retried within the same capture.
        if (textures.containsKey(id)) return textures.get(id);
        Texture texture = null;
        try {
            GpuTexture gpu = minecraft.getTextureManager().getTexture(id).getTexture();
            int width = gpu.getWidth(0);
            int height = gpu.getHeight(0);
            // Size comes from mip level 0. A zero size or a thrown lookup leaves texture null.
            if (width > 0 && height > 0) texture = new Texture(new TexKey(id.toString()), width, height);
        } catch (RuntimeException ignored) {}
        textures.put(id, texture);
        return texture;
    }

    private void addAll(Texture texture) {
        if (texture == null) return;
        // Consecutive groups of four vertices form one quad, and leftover vertices are dropped.
        // For example, 10 vertices give quads at offsets 0 and 4, and the last 2 vertices are
        // ignored.
        for (int first = 0; first + 4 <= vertices.count; first += 4) {
            float[] corners = Arrays.copyOfRange(vertices.position, first * 3, first * 3 + 12);
            float[] uv = Arrays.copyOfRange(vertices.uv, first * 2, first * 2 + 8);
            // The normal is the unnormalized sum of the four vertex normals.
            float nx = 0, ny = 0, nz = 0;
            for (int k = first; k < first + 4; k++) {
                nx += vertices.normal[k * 3];
                ny += vertices.normal[k * 3 + 1];
                nz += vertices.normal[k * 3 + 2];
            }
            // Skips quads whose summed normal is near zero, such as vertices that never received
            // setNormal.
            if (nx * nx + ny * ny + nz * nz < 1.0e-12f) continue;
            quads.add(new HeldModel.Quad(texture.key(), texture.width(), texture.height(),
                corners, uv, new float[] { nx, ny, nz }, vertices.color[first]));
        }
    }

    /**
     * A mutable cache slot that get reuses instead of replacing.
     */
    private static final class Entry {
        Object model;
        long time;
        HeldModel result;
    }

    private record Texture(TexKey key, int width, int height) {}

    /** A CPU-side {@link VertexConsumer}. {@code addVertex} starts each vertex with a white color
     *  and zero UV and normal, which the fluent {@code setColor}, {@code setUv}, and
     *  {@code setNormal} calls then fill in. */
    private static final class Vertices implements VertexConsumer {
        /**
         * The starting capacity is 64 vertices, with 3 position floats, 2 UV floats, 3 normal
         * floats and 1 color each. All four arrays grow together.
         */
        float[] position = new float[192];
        float[] uv = new float[128];
        float[] normal = new float[192];
        int[] color = new int[64];
        int count;

        void clear() {
            count = 0;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            // color.length is the vertex capacity. When the buffer is full, capacity doubles, for
            // example from 64 to 128.
            if (count == color.length) {
                int grown = count * 2;
                position = Arrays.copyOf(position, grown * 3);
                uv = Arrays.copyOf(uv, grown * 2);
                normal = Arrays.copyOf(normal, grown * 3);
                color = Arrays.copyOf(color, grown);
            }
            int i = count++;
            position[i * 3] = x;
            position[i * 3 + 1] = y;
            position[i * 3 + 2] = z;
            uv[i * 2] = 0;
            uv[i * 2 + 1] = 0;
            normal[i * 3] = 0;
            normal[i * 3 + 1] = 0;
            normal[i * 3 + 2] = 0;
            color[i] = WHITE;
            return this;
        }

        @Override
        public VertexConsumer setColor(int r, int g, int b, int a) {
            // Each channel is masked to 8 bits and packed as ARGB. For example, (255, 0, 0, 255)
            // becomes 0xFFFF0000.
            return setColor((a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255));
        }

        @Override
        public VertexConsumer setColor(int argb) {
            // Setters apply to the most recent vertex and are ignored before the first addVertex.
            if (count > 0) color[count - 1] = argb;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            if (count > 0) {
                uv[(count - 1) * 2] = u;
                uv[(count - 1) * 2 + 1] = v;
            }
            return this;
        }

        /**
         * Secondary UVs and line width are discarded, because the captured quads keep only
         * position, UV, normal and color.
         */
        @Override
        public VertexConsumer setUv1(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv3(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            if (count > 0) {
                normal[(count - 1) * 3] = x;
                normal[(count - 1) * 3 + 1] = y;
                normal[(count - 1) * 3 + 2] = z;
            }
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            return this;
        }
    }
}
