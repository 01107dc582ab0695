package punchy.client.menu.punchy;

import java.util.List;

import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.MenuHost;
import punchy.client.menu.core.ui.TabContent;
import punchy.client.menu.core.ui.Ui;
import punchy.config.PunchyConfig;

/** The Punchy menu of one screen: what its pages share, and its pages. */
public record PunchyMenu(Ui ui, MenuHost host, PunchyBackend backend, PunchyEra era, MenuPrefs prefs,
                         PunchyStore store, Notifier notifier, MixApplier mix, MixSubject mixSubject) {
    public PunchyMenu(Ui ui, MenuHost host, PunchyBackend backend, PunchyEra era, MenuPrefs prefs) {
        // The Mix applier reads the clock as whole milliseconds; the fraction is dropped by the
        // cast.
        this(ui, host, backend, era, prefs, new PunchyStore(), new Notifier(ui), new MixApplier(backend.mixProfiles(),
                backend::mixOptions, backend::reloadResources, () -> (long) ui.timeMs()), new MixSubject());
    }

    public List<MenuProvider> providers() {
        return List.of(new PunchyPages(this));
    }

    /** The page of a tab that {@link PunchyPages} only labels, or {@code null}. */
    public TabContent customPage(TabSpec tab) {
        return switch (tab.id()) {
            case "blacklist" -> new BlacklistPage(this, tab);
            case "profiles" -> new ProfilesPage(this, tab);
            case "mix" -> {
                MixPage page = new MixPage(this, tab);
                // The preview is registered beside the Mix page each time the page is built, at
                // the fixed preview width.
                ui.aside(page.page(), new Ui.Aside(MixPreview.WIDTH, new MixPreview(this)::paint));
                yield page;
            }
            // Tabs without a custom page get null.
            default -> null;
        };
    }

    /** Every setting and the blacklist back to their defaults; mix choices and profiles stay. */
    public void resetAll() {
        // Clearing is enough because an absent id reads as the setting's default.
        PunchyConfig.get().settings.clear();
        PunchyConfig.get().blacklist.clear();
        PunchyConfig.save();
    }

    /** Messages shown at the bottom of the menu for a few seconds, with an action to click. */
    public record Notifier(Ui ui) {
        public void info(Text message) {
            // Plain status with no action.
            ui.status(message);
        }

        public void error(Text message, Runnable retry) {
            undoable(message, Text.key("punchy.menu.toast.retry", "Retry"), retry);
        }

        public void undoable(Text message, Text action, Runnable run) {
            // Message and action are translated before they reach the status line.
            ui.status(ui.tr(message), ui.tr(action), run);
        }
    }
}
