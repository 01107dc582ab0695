/*
 * Debounces mix slot picks before they reach the config. A pick goes into `waiting` and pushes the
 * deadline `DELAY_MS` ahead. When `state()` is polled after the deadline with no reload running,
 * `flush` merges the waiting picks over the config's `mixSelections`, saves them and starts a
 * reload. Nothing moves between polls. `loaded` remembers what the resources were loaded with, so
 * a slot stays pending until its written choice has reached them. Profile loads and the return to
 * pack order also reload, clearing waiting picks.
 */
package punchy.client.menu.punchy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import punchy.config.PunchyConfig;

/** A pick waits {@link #DELAY_MS}, then the waiting picks are saved and the resources reload. */
public final class MixApplier {
    static final long DELAY_MS = 1500;

    public enum State { IDLE, WAITING, APPLYING }

    /** A slot's explicit choice; {@code null} follows the resource pack order. */
    public record SlotState(String slot, String option) {}

    /**
     * A written/waiting pair taken by `maps()` and given back to `restoreMaps`.
     */
    public record Maps(Map<String, String> written, Map<String, String> waiting) {}

    private final MixProfiles profiles;
    private final Function<String, List<MixOption>> options;
    private final Supplier<CompletableFuture<?>> reload;
    private final LongSupplier clock;
    private final Map<String, String> waiting = new HashMap<>();
    /** The reload under way, and the choices the resources were last loaded with. */
    private CompletableFuture<?> running;
    /**
     * Read from the config when the applier is built, before any reload has run.
     */
    private Map<String, String> loaded = written();
    private long dueAt;

    public MixApplier(MixProfiles profiles, Function<String, List<MixOption>> options,
                      Supplier<CompletableFuture<?>> reload, LongSupplier clock) {
        this.profiles = profiles;
        this.options = options;
        this.reload = reload;
        this.clock = clock;
    }

    /** Time moves it on whenever asked. */
    public State state() {
        // A finished reload means the resources now match what was written.
        if (running != null && running.isDone()) {
            running = null;
            loaded = written();
        }
        // Example: a pick at t=1000 sets dueAt 2500. A poll at 2400 reports WAITING; one at 2500
        // flushes and reports APPLYING.
        if (offersApplyNow() && clock.getAsLong() >= dueAt) {
            flush();
        }
        return running != null ? State.APPLYING : waiting.isEmpty() ? State.IDLE : State.WAITING;
    }

    public boolean offersApplyNow() {
        // Picks made during a reload keep waiting until it finishes.
        return running == null && !waiting.isEmpty();
    }

    public boolean isPending(String slot) {
        // Pending while waiting, or while a reload runs and the slot's written choice differs from
        // the loaded one.
        return waiting.containsKey(slot) || running != null && !Objects.equals(loaded.get(slot), written().get(slot));
    }

    public String selected(String slot) {
        String chosen = slotState(slot).option();
        // With no explicit choice, the first option is the default; `GameBackend` puts the last
        // selected pack first.
        return chosen != null ? chosen : options.apply(slot).stream().map(MixOption::id).findFirst().orElse(null);
    }

    public SlotState slotState(String slot) {
        // A waiting pick wins over the written one; null in both means resource pack order.
        return new SlotState(slot, waiting.getOrDefault(slot, written().get(slot)));
    }

    public void pick(String slot, String option) {
        restoreSlot(new SlotState(slot, option));
    }

    public void restoreSlot(SlotState before) {
        // No waiting pick when it is the written choice.
        waiting.put(before.slot(), before.option());
        // `remove(key, value)` only drops an equal mapping. With `pack:a` written, picking
        // `pack:b` then `pack:a` leaves nothing waiting.
        waiting.remove(before.slot(), written().get(before.slot()));
        // Every pick restarts the delay, so a quick run of picks is applied once.
        dueAt = clock.getAsLong() + DELAY_MS;
    }

    public Maps maps() {
        // Copies, so later picks and writes leave the snapshot untouched.
        return new Maps(new HashMap<>(written()), new HashMap<>(waiting));
    }

    /** Writes the choices back at once; the waiting picks wait again. */
    public void restoreMaps(Maps before) {
        // `apply` reloads, which clears `waiting`, so the old waiting picks are put back only
        // after it.
        apply(new LinkedHashMap<>(before.written()));
        waiting.putAll(before.waiting());
        dueAt = clock.getAsLong() + DELAY_MS;
    }

    public boolean loadSetup(String name) {
        // Reloads only if the profile loaded; `reload()` always returns true.
        return profiles.load(name) && reload();
    }

    public boolean deleteSetup(String name) {
        boolean deleted = profiles.delete(name);
        // Deleting the active profile also clears the active mark.
        if (deleted && name.equals(profiles.active())) {
            profiles.setActive(null);
        }
        return deleted;
    }

    public void useResourcePackOrder() {
        profiles.unloadToDefault();
        reload();
    }

    public void flush() {
        if (!waiting.isEmpty()) {
            Map<String, String> next = new LinkedHashMap<>(written());
            // `compute` removes the key when the option is null, so that slot goes back to pack
            // order.
            waiting.forEach((slot, option) -> next.compute(slot, (k, v) -> option));
            apply(next);
        }
    }

    private void apply(Map<String, String> next) {
        // Replaces the config's map with `next` rather than editing the old one.
        PunchyConfig.get().mixSelections = next;
        PunchyConfig.save();
        reload();
    }

    private boolean reload() {
        // Any reload drops waiting picks, whether it came from a flush, a profile load or the
        // return to pack order.
        waiting.clear();
        running = reload.get();
        return true;
    }

    private static Map<String, String> written() {
        return PunchyConfig.get().mixSelections;
    }
}
