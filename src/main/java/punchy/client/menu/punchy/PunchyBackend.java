package punchy.client.menu.punchy;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import punchy.client.menu.core.HeldModel;
import punchy.client.menu.core.ItemKey;
import punchy.config.PunchyConfig;

/** What the Punchy pages read from the running game. */
public interface PunchyBackend {
    /** A copy of the live config. */
    PunchyConfig.Data snapshot();

    boolean spatialGuiAvailable();

    /** The slots some pack holds: slot {@code S} is {@code assets/punchy/animations/S.json}. */
    List<String> mixSlotIds();

    /** The packs holding the slot, the top pack first. */
    List<MixOption> mixOptions(String slot);

    /** The slot's label in the game's language, or {@code null}. */
    String mixSlotLabel(String slot);

    /**
     * The store Mix setups are saved to and loaded from.
     */
    MixProfiles mixProfiles();

    /**
     * The returned future tracks the reload and is not awaited here.
     */
    CompletableFuture<?> reloadResources();

    /** The item as the right hand holds it, or {@code null}. */
    HeldModel heldModel(ItemKey item);
}
