package net.minecraft.world.item;

/** Stand-in for the game's item display contexts. */
public enum ItemDisplayContext {
    /**
     * Only two contexts here; the game's enum has more.
     */
    THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND
}
