package net.minecraft.client.renderer.item;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the item model resolver: the state gets the quads of the stack's item model. */
public record ItemModelResolver(ModelManager models) {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 Object level, Object owner, int seed) {
        // Context, level, owner and seed are ignored here; the game's use them.
        state.quads = models.getItemModel(stack.get(DataComponents.ITEM_MODEL));
    }
}
