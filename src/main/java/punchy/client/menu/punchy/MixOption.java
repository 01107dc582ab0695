package punchy.client.menu.punchy;

/** A pack holding a Mix slot: id {@code "pack:" + pack id}, label its title ({@code §} codes too). */
public record MixOption(String id, String label) {
}
