package net.minecraft.world.item;

/** Stand-in for an item type; the registry holds one per id. */
public class Item {
}
