/*
 * Lists saved profiles with Load and Delete buttons per row, plus rows to save the current config
 * under a name and to open the profiles folder. Every action ends in report, which posts an info
 * message, or an error whose retry runs the same action again. report then refreshes the list so
 * new files and the active mark show.
 */
package punchy.client.menu.punchy;

import java.util.List;
import java.util.function.Supplier;

import punchy.client.config.MenuBridgeConfig;
import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.ui.Button;
import punchy.client.menu.core.ui.Dialog;
import punchy.client.menu.core.ui.Widget;
import punchy.config.PunchyConfig;

/** The Profiles tab: the whole config saved under names, each one loaded (and marked active) or deleted. */
final class ProfilesPage extends ListPage {
    ProfilesPage(PunchyMenu menu, TabSpec tab) {
        super(menu, tab);
        action("profiles.save", "Save current settings", "Keeps every setting, the blacklist and the pack choices.",
                tr("action.save_as", "Save as..."), this::askSave);
        action("profiles.folder", "Profiles folder", "Where the profile files are.", tr("action.open", "Open"),
                opener -> menu.host().openFolder(MenuBridgeConfig.profilesDirectory()));
        empty(tr("profiles.empty", "No profiles yet."));
    }

    @Override
    List<String> entries() {
        return MenuBridgeConfig.listProfiles();
    }

    @Override
    String label(String name) {
        // Names are compared exactly: "pvp" while active shows as "pvp  (active)".
        return name.equals(MenuBridgeConfig.getActiveProfileName()) ? name + "  (" + tr("profiles.active", "active")
                + ")" : name;
    }

    @Override
    void buttons(FlowRow row, Supplier<String> entry) {
        button(row, tr("action.load", "Load"), entry, this::load);
        // Delete asks first, and its confirm runs delete, which goes through the Mix applier's
        // deleteSetup.
        button(row, tr("action.delete", "Delete"), entry, name -> new Dialog("profiles.delete",
                ui.tr(Text.key("punchy.menu.profiles.delete", "Delete %s?").withArgs(name)),
                tr("profiles.delete.body", "Your current settings stay."), tr("dialog.cancel", "Cancel"),
                tr("action.delete", "Delete"), Button.Style.DESTRUCTIVE, () -> delete(name), row).open(ui));
    }

    private void askSave(Widget opener) {
        new NameDialog("profiles.save", tr("row.profiles.save", "Save current settings"), tr("dialog.name", "Name"),
                tr("dialog.cancel", "Cancel"), tr("action.save", "Save"), "profile",
                typed -> ui.tr(Text.key("punchy.menu.profiles.saved_as", "Saved as %s.")
                        .withArgs(MenuBridgeConfig.sanitizeProfileName(typed.isBlank() ? "profile" : typed))),
                name -> report(MenuBridgeConfig.saveCurrentAs(name, PunchyConfig.get()), "saved",
                        MenuBridgeConfig.sanitizeProfileName(name), () -> askSave(opener)),
                opener).open(ui);
    }

    /** Applies the whole profile (reloading the resources for other pack choices) and marks it active. */
    private void load(String name) {
        PunchyConfig.Data data = MenuBridgeConfig.load(name);
        if (data != null) {
            // Compared before set, because afterwards the live config is this data and the two
            // would always match. Only changed pack choices trigger a resource reload.
            boolean packs = !data.mixSelections.equals(PunchyConfig.get().mixSelections);
            PunchyConfig.set(data);
            PunchyConfig.save();
            MenuBridgeConfig.setActiveProfileName(name);
            if (packs) {
                menu.backend().reloadResources();
            }
        }
        report(data != null, "loaded", name, () -> load(name));
    }

    private void delete(String name) {
        report(menu.mix().deleteSetup(name), "deleted", name, () -> delete(name));
    }

    /** Tells how an action went (a failure offers to retry) and shows the list again. */
    private void report(boolean done, String what, String name, Runnable retry) {
        // Key and text follow the outcome. For example, a failed "loaded" gives
        // punchy.menu.profiles.not_loaded and "Profile x could not be loaded."
        Text message = Text.key("punchy.menu.profiles." + (done ? "" : "not_") + what,
                "Profile %s " + (done ? "" : "could not be ") + what + ".").withArgs(name);
        if (done) {
            menu.notifier().info(message);
        } else {
            menu.notifier().error(message, retry);
        }
        refresh();
    }
}
