package punchy.client.menu.mc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import punchy.client.menu.core.HeldModel;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.punchy.MixOption;
import punchy.client.menu.punchy.MixProfileStore;
import punchy.client.menu.punchy.MixProfiles;
import punchy.client.menu.punchy.PunchyBackend;
import punchy.config.PunchyConfig;

/** The Punchy pages' backend over the loader and the live config. */
public final class GameBackend implements PunchyBackend {
    /**
     * One profile store per backend; `mixProfiles` hands out this same instance on every call.
     */
    private final MixProfiles profiles = new MixProfileStore();
    private final HeldModelCapture capture = new HeldModelCapture(Minecraft.getInstance());

    @Override
    public PunchyConfig.Data snapshot() {
        return PunchyConfig.get().copy();
    }

    @Override
    public boolean spatialGuiAvailable() {
        return FabricLoader.getInstance().getModContainer("spatialgui").isPresent();
    }

    @Override
    public List<String> mixSlotIds() {
        // A listed path such as `animations/walk.json` becomes slot `walk`. Nested paths like
        // `animations/a/b.json` fail the regex. Several packs listing the same slot collapse to
        // one id through `distinct`, and the result is sorted by name.
        return Minecraft.getInstance().getResourceManager().listPacks().stream()
                .flatMap(pack -> pack.list("punchy", "animations").stream())
                .filter(path -> path.matches("animations/[^/]+\\.json"))
                .map(path -> path.replaceAll("animations/|\\.json", "")).distinct().sorted().toList();
    }

    @Override
    public List<MixOption> mixOptions(String slot) {
        Minecraft minecraft = Minecraft.getInstance();
        // Source pack ids of every resource that supplies `punchy:animations/<slot>.json`, used
        // below to keep only the packs that actually hold the slot.
        List<String> holders = minecraft.getResourceManager()
                .getResourceStack(Identifier.fromNamespaceAndPath("punchy", "animations/" + slot + ".json"))
                .stream().map(Resource::sourcePackId).toList();
        List<MixOption> options = new ArrayList<>();
        for (Pack pack : minecraft.getResourcePackRepository().getSelectedPacks()) {
            if (holders.contains(pack.getId())) {
                // Inserting at index 0 reverses the selected-pack order. With selected packs [A,
                // B] both holding the slot, the options are [B, A], and `MixApplier.selected`
                // treats the first option as the default.
                options.add(0, new MixOption("pack:" + pack.getId(), pack.getTitle().getString()));
            }
        }
        return options;
    }

    @Override
    public String mixSlotLabel(String slot) {
        // Null when no translation key exists, so the caller decides on its own fallback label.
        return I18n.exists("punchy.mix.slot." + slot) ? I18n.get("punchy.mix.slot." + slot) : null;
    }

    @Override
    public MixProfiles mixProfiles() {
        return profiles;
    }

    @Override
    public CompletableFuture<?> reloadResources() {
        return Minecraft.getInstance().reloadResourcePacks();
    }

    @Override
    public HeldModel heldModel(ItemKey item) {
        Identifier id = Identifier.tryParse(item.id());
        Item found = id == null ? null : BuiltInRegistries.ITEM.getValue(id);
        // An id that fails to parse, or a registry lookup giving null, yields a null model without
        // calling the capture.
        return found == null ? null : capture.get(item, new ItemStack(found), false);
    }
}
