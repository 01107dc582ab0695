package net.minecraft.client;

/** Stand-in for the game's frame timer. */
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean ignoreFrozen);
}
