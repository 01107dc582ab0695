package punchy.client.menu.punchy;

/** The parts of the menu that differ with the game version. */
public interface PunchyEra {
    /**
     * The hand editor page built for this game version.
     */
    CustomPage handEditor();

    /** Whether the game has the item (a bare path means {@code minecraft:}). */
    boolean itemExists(String id);
}
