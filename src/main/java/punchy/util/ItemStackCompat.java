/*
 * Compares two item stacks by their item and their tag, without looking at the stack count.
 */
package punchy.util;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

public final class ItemStackCompat {
	private ItemStackCompat() {
	}

	public static boolean isSameItemSameComponents(class_1799 first, class_1799 second) {
		if (first == second) {
			return true;
		}

		if (first == null || second == null) {
			return false;
		}

		// Two empty stacks match whatever item they hold; a single empty one never matches.
		if (first.method_7960() && second.method_7960()) {
			return true;
		}

		if (first.method_7960() != second.method_7960()) {
			return false;
		}

		if (first.method_7909() != second.method_7909()) {
			return false;
		}

		class_2487 firstTag = first.method_7969();
		class_2487 secondTag = second.method_7969();
		if (firstTag != null && secondTag != null) {
			return firstTag.equals(secondTag);
		}

		// Reached when at least one tag is null, so this is true only when both tags are null.
		return firstTag == secondTag;
	}
}
