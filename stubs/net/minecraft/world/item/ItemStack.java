package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Stand-in for a stack of one item; its only component, the item model id, is the item's id. */
public record ItemStack(Item getItem) {
    public boolean isEmpty() {
        return getItem == null;
    }

    /**
     * The component asked for is ignored here; the game looks it up.
     */
    public Identifier get(Object component) {
        return isEmpty() ? null : BuiltInRegistries.ITEM.getKey(getItem);
    }
}
