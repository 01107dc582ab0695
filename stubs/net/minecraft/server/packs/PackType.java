package net.minecraft.server.packs;

/** Stand-in for the game's pack types. */
public enum PackType {
    /**
     * Client resources only; the game also has SERVER_DATA.
     */
    CLIENT_RESOURCES
}
