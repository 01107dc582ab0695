package net.fabricmc.fabric.api.resource;

/** Stand-in for Fabric API's built-in pack activation types. */
public enum ResourcePackActivationType {
    NORMAL, DEFAULT_ENABLED, ALWAYS_ENABLED
}
