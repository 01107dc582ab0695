/*
 * Traces how explicit transforms are applied to the model parts of non-player living entities
 * while the compat layer is active. A push builds a RenderContext on a per-thread stack, and the
 * record methods update counters and samples on the innermost context. The matching pop removes
 * that context and checks the throttle keyed by entity type and model class. Part labels come from
 * reflecting over the model's ModelPart fields and their children, cached per model instance. Push
 * and pop calls must pair up, and records with no context on the stack are dropped.
 */
package punchy.client.debug;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_630;
import net.minecraft.class_7923;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import punchy.compat.EmfEtfCemCompat;
import punchy.mixin.client.accessor.ModelPartAccessor;

public final class EmfEtfFreshAnimationsDebug {
	/**
	 * Minimum gap between two summaries that share a throttle key.
	 */
	private static final long SUMMARY_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(5);
	/**
	 * Caps the sample strings kept per context; the counters keep counting after the cap is hit.
	 */
	private static final int MAX_SAMPLES = 6;
	private static final int MAX_PARTS_TO_NAME = 256;
	/**
	 * Per-thread stack, so nested renders each get their own context and records go to the most
	 * recent push.
	 */
	private static final ThreadLocal<ArrayDeque<RenderContext>> CONTEXT_STACK = ThreadLocal.withInitial(ArrayDeque::new);
	private static final Map<String, Long> LAST_LOG_BY_KEY = new HashMap<>();
	/**
	 * Weak keys let a model's name map be dropped once the model is collected; access is
	 * synchronized on the map.
	 */
	private static final Map<Object, Map<class_630, String>> MODEL_PART_NAME_CACHE = new WeakHashMap<>();
	private static volatile boolean compatActive;

	private EmfEtfFreshAnimationsDebug() {
	}

	/**
	 * Only the active flag is kept; it gates all later tracing through shouldTrace.
	 */
	public static void onCompatReload(
		boolean active,
		boolean emfLoaded,
		boolean etfLoaded,
		boolean cemLoaded,
		Set<EmfEtfCemCompat.ProxyPhysicsTarget> disabledTargets
	) {
		compatActive = active;
	}

	public static void pushLivingEntityRender(class_1309 entity, Object renderer, Object model) {
		if (!shouldTrace(entity)) {
			return;
		}

		// Part names are resolved here, once per push, so each record call only does a map lookup.
		CONTEXT_STACK.get().push(new RenderContext(entity, renderer, model, resolvePartNames(model)));
	}

	public static void popLivingEntityRender() {
		ArrayDeque<RenderContext> stack = CONTEXT_STACK.get();
		RenderContext context = stack.poll();
		// Removing the ThreadLocal once the stack empties keeps no deque attached to the thread
		// between renders.
		if (stack.isEmpty()) {
			CONTEXT_STACK.remove();
		}

		if (context == null) {
			return;
		}

		// Contexts with no recorded transforms return before the throttle, so they never use up a
		// throttle slot.
		if (context.explicitParts == 0 && context.resetPoseWithExplicit == 0) {
			return;
		}

		// Summaries are throttled per entity type and model class.
		String throttleKey = context.entityType + "|" + context.modelClass;
		if (!shouldLog(throttleKey, SUMMARY_INTERVAL_NANOS)) {
			return;
		}

	}

	public static void recordResetPose(class_630 part, Matrix4f explicit) {
		RenderContext context = currentContext();
		if (context == null || explicit == null) {
			return;
		}

		// Counted even when the sample list is already full.
		context.resetPoseWithExplicit++;
		context.addSample("resetPose " + describePart(context, part) + " explicitPx=" + formatTranslation(explicit));
	}

	public static void recordExplicitTransformApplication(
		class_630 part,
		Matrix4f explicit,
		Matrix4f vanilla,
		Matrix4f correction,
		float xRot,
		float yRot,
		float zRot,
		float xScale,
		float yScale,
		float zScale
	) {
		RenderContext context = currentContext();
		if (context == null || explicit == null) {
			return;
		}

		context.explicitParts++;
		Vector3f correctionTranslation = correction.getTranslation(new Vector3f());
		// Finiteness is judged only on each matrix's translation, not on its rotation or scale
		// terms.
		if (!isFinite(explicit) || !isFinite(vanilla) || !isFinite(correction)) {
			context.nonFiniteSamples++;
		}

		// Any single axis over 2.0 counts, e.g. a correction translation of (0.5, -2.5, 0) is
		// large.
		if (
			Math.abs(correctionTranslation.x) > 2.0f
				|| Math.abs(correctionTranslation.y) > 2.0f
				|| Math.abs(correctionTranslation.z) > 2.0f
		) {
			context.largeCorrectionSamples++;
		}

		context.addSample(
			describePart(context, part)
				+ " explicitPx=" + formatTranslation(explicit)
				+ " vanillaMu=" + formatTranslation(vanilla)
				+ " correctionMu=" + formatTranslation(correction)
				+ " rot=(" + formatFloat(xRot)
				+ "," + formatFloat(yRot)
				+ "," + formatFloat(zRot)
				+ ") scale=(" + formatFloat(xScale)
				+ "," + formatFloat(yScale)
				+ "," + formatFloat(zScale)
				+ ")"
		);
	}

	private static RenderContext currentContext() {
		ArrayDeque<RenderContext> stack = CONTEXT_STACK.get();
		// The head of the deque is the most recently pushed context.
		return stack.isEmpty() ? null : stack.peek();
	}

	private static boolean shouldTrace(class_1309 entity) {
		return compatActive && entity != null && !(entity instanceof class_1657);
	}

	private static boolean shouldLog(String key, long intervalNanos) {
		long now = System.nanoTime();
		synchronized (LAST_LOG_BY_KEY) {
			Long last = LAST_LOG_BY_KEY.get(key);
			// With a 5 s interval, a key last logged at 0 s is refused at 3 s and allowed at 5 s;
			// refused calls leave the stored time unchanged.
			if (last != null && now - last < intervalNanos) {
				return false;
			}

			LAST_LOG_BY_KEY.put(key, now);
			return true;
		}
	}

	private static Map<class_630, String> resolvePartNames(Object model) {
		if (model == null) {
			return Collections.emptyMap();
		}

		// Holding the lock across lookup and build means only one thread builds the map for a
		// given model.
		synchronized (MODEL_PART_NAME_CACHE) {
			Map<class_630, String> cached = MODEL_PART_NAME_CACHE.get(model);
			if (cached != null) {
				return cached;
			}

			// Name parts after the model fields that hold them, walking the class hierarchy.
			IdentityHashMap<class_630, String> names = new IdentityHashMap<>();
			Set<class_630> visited = Collections.newSetFromMap(new IdentityHashMap<>());
			// Walking from the concrete class up means a part held by both a subclass and a
			// superclass field keeps the subclass field's name.
			for (Class<?> type = model.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (!class_630.class.isAssignableFrom(field.getType())) {
						continue;
					}

					try {
						field.setAccessible(true);
						Object value = field.get(model);
						// Null fields are skipped, and any reflection failure is swallowed, so
						// that field's parts stay unnamed.
						if (value instanceof class_630 part) {
							visitPart(field.getName(), part, names, visited);
						}
					} catch (Throwable ignored) {
					}
				}
			}

			// Even an empty map is cached, so models without part fields are not reflected on
			// again.
			MODEL_PART_NAME_CACHE.put(model, names);
			return names;
		}
	}

	private static void visitPart(
		String path,
		class_630 part,
		IdentityHashMap<class_630, String> names,
		Set<class_630> visited
	) {
		// The identity visited set gives each part the first path that reaches it and stops
		// cycles; after 256 names, further parts fall back to "part".
		if (part == null || path == null || names.size() >= MAX_PARTS_TO_NAME || !visited.add(part)) {
			return;
		}

		names.put(part, path);
		if (!(part instanceof ModelPartAccessor accessor)) {
			return;
		}

		for (Map.Entry<String, class_630> entry : accessor.punchy$getChildren().entrySet()) {
			// Child paths join names with slashes, e.g. a child "head" under field "body" becomes
			// "body/head".
			visitPart(path + "/" + entry.getKey(), entry.getValue(), names, visited);
		}
	}

	private static String describePart(RenderContext context, class_630 part) {
		String name = context.partNames.get(part);
		if (name == null || name.isBlank()) {
			name = "part";
		}

		// The identity hash tells apart parts with the same or fallback name.
		return name + "#" + Integer.toHexString(System.identityHashCode(part));
	}

	private static String formatTranslation(Matrix4f matrix) {
		Vector3f translation = matrix.getTranslation(new Vector3f());
		return "(" + formatFloat(translation.x) + "," + formatFloat(translation.y) + "," + formatFloat(translation.z) + ")";
	}

	private static String formatFloat(float value) {
		// Locale.ROOT keeps a dot as the decimal separator; 0.1234f becomes "0.123".
		return String.format(Locale.ROOT, "%.3f", value);
	}

	private static boolean isFinite(Matrix4f matrix) {
		Vector3f translation = matrix.getTranslation(new Vector3f());
		return Float.isFinite(translation.x) && Float.isFinite(translation.y) && Float.isFinite(translation.z);
	}

	/**
	 * Entity and class details captured once at push, plus the counters and samples filled in
	 * while the context is on top.
	 */
	private static final class RenderContext {
		private final String entityType;
		private final int entityId;
		private final String entityName;
		private final String rendererClass;
		private final String modelClass;
		private final Map<class_630, String> partNames;
		private final List<String> samples = new ArrayList<>();
		private int explicitParts;
		private int resetPoseWithExplicit;
		private int nonFiniteSamples;
		private int largeCorrectionSamples;

		private RenderContext(
			class_1309 entity,
			Object renderer,
			Object model,
			Map<class_630, String> partNames
		) {
			class_2960 entityKey = class_7923.field_41177.method_10221(entity.method_5864());
			// Falls back to the entity type's own string when the registry returns no key.
			this.entityType = entityKey != null ? entityKey.toString() : entity.method_5864().toString();
			this.entityId = entity.method_5628();
			this.entityName = entity.method_5477().getString();
			this.rendererClass = renderer != null ? renderer.getClass().getName() : "null";
			this.modelClass = model != null ? model.getClass().getName() : "null";
			this.partNames = partNames != null ? partNames : Collections.emptyMap();
		}

		private void addSample(String sample) {
			if (samples.size() < MAX_SAMPLES) {
				samples.add(sample);
			}
		}
	}
}
