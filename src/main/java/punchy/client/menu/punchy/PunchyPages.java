/*
 * Builds the mod's menu pages through the MenuProvider contract. contribute registers two tab
 * groups, and most settings tabs are filled by addSettings. addSettings walks
 * PunchySettings.forTab in order, writes a heading whenever the section changes, adds a toggle or
 * slider row bound to the shared PunchyStore, and then lets decorate attach notes, badges and
 * enable conditions to that row. The General tab also binds rows to MenuPrefs, and the Help tab
 * adds link, copy and about rows. debugInfo turns versions and every setting that differs from its
 * default into plain text, and all of it reaches store, prefs, host and backend through the one
 * PunchyMenu given to the constructor.
 */
package punchy.client.menu.punchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import punchy.client.menu.api.ActionStyle;
import punchy.client.menu.api.ContentBuilder;
import punchy.client.menu.api.Glyph;
import punchy.client.menu.api.GroupBuilder;
import punchy.client.menu.api.MenuBuilder;
import punchy.client.menu.api.MenuContext;
import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.Option;
import punchy.client.menu.api.RowBuilder;
import punchy.client.menu.api.TabBuilder;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.MenuHost;
import punchy.config.PunchyConfig;

// The static pages: navigation, every settings category, and Help & Support.
final class PunchyPages implements MenuProvider {

    /**
     * Opened by the Help tab's link actions; DISCORD_URL backs two rows, the community link and
     * the bug report link.
     */
    static final String DONATE_URL = "https://donate.example/support";
    static final String DISCORD_URL = "https://chat.example/invite";
    static final String WIKI_URL = "https://wiki.example/guide";

    /**
     * The single source of store, prefs, host, backend and era for every row built here; lambdas
     * capture it and call through it when the row is used.
     */
    private final PunchyMenu menu;

    PunchyPages(PunchyMenu menu) {
        this.menu = menu;
    }

    @Override
    public String id() {
        // Same string as the main group's id below.
        return "punchy";
    }

    @Override
    public void contribute(MenuBuilder builder, MenuContext context) {
        // Order 0 here against Integer.MAX_VALUE for the "More" group puts this group first.
        GroupBuilder mainGroup = builder.group("punchy", t("punchy.menu.group.punchy", "Punchy"), 0);

        // This provider gives the mix tab only a label, subtitle and search keywords; it adds no
        // rows to it, and the same holds for the blacklist and profiles tabs.
        mainGroup
                .tab("mix", t("punchy.menu.tab.mix", "Mix Packs"), Glyph.builtin("layers"))
                .shortLabel(t("punchy.menu.tab.mix.short", "Mix"))
                .subtitle(t("punchy.menu.page.mix.subtitle", "Pick a pack for each item type. Hover to preview."))
                .keywords("mix the packs", "animation packs", "setups", "resource pack order");

        // Each helper receives the freshly created TabBuilder and adds its own labels and rows to
        // it.
        general(mainGroup.tab("general", t("punchy.menu.tab.general", "General"), Glyph.builtin("sliders")));
        movement(mainGroup.tab("movement", t("punchy.menu.tab.movement", "Movement"), Glyph.builtin("chevrons")));
        effects(mainGroup.tab("effects", t("punchy.menu.tab.effects", "Effects"), Glyph.builtin("spark")));
        world(mainGroup.tab("world", t("punchy.menu.tab.world", "Items & World"), Glyph.builtin("cube")));
        mainGroup
                .tab("blacklist", t("punchy.menu.tab.blacklist", "Item Blacklist"), Glyph.builtin("ban"))
                .shortLabel(t("punchy.menu.tab.blacklist.short", "Block"))
                .subtitle(t("punchy.menu.page.blacklist.subtitle",
                        "Punchy does not animate a hand that holds a blocked item."))
                .keywords("blacklist", "block items", "exclude");
        compat(mainGroup.tab("compat", t("punchy.menu.tab.compat", "Compatibility"), Glyph.builtin("link")));

        // The "More" group sorts last.
        GroupBuilder more = builder.group("more", t("punchy.menu.group.more", "More"), Integer.MAX_VALUE);
        more.tab("profiles", t("punchy.menu.tab.profiles", "Profiles"), Glyph.builtin("stack"))
                .shortLabel(t("punchy.menu.tab.profiles.short", "Saves"))
                .subtitle(t("punchy.menu.page.profiles.subtitle", "Save your settings and switch between them."))
                .keywords("profile", "save settings", "load settings");
        help(more.tab("help", t("punchy.menu.tab.help", "Help & Support"), Glyph.builtin("help")));
    }

    /**
     * Every visible string is built as a translation key with its English fallback text.
     */
    private static Text t(String key, String english) {
        return Text.key(key, english);
    }

    // ── General ─────────────────────────────────────────────────────────────

    private void general(TabBuilder tab) {
        tab.shortLabel(t("punchy.menu.tab.general.short", "General"))
                .subtitle(t("punchy.menu.page.general.subtitle", "Animation speed, tuning and how this menu behaves."))
                .keywords("tuning", "support", "speed");

        // The Hand Editor row goes right under the "tools" section heading.
        addSettings(tab, Setting.Tab.GENERAL, section -> {
            // The callback runs right after the heading is written, so this row sits above the
            // section's first setting; if no GENERAL setting has the "tools" section, no heading
            // is drawn and the editor row never appears.
            if ("tools".equals(section)) {
                tab.action("hand_editor",
                        t("punchy.menu.row.general.hand_editor", "Hand Editor"),
                        t("punchy.menu.row.general.hand_editor.desc", "Adjust where items and arms sit in your hand."),
                        t("punchy.menu.action.open", "Open"),
                        ActionStyle.SECONDARY,
                        ctx -> ctx.openChild(menu.era()::handEditor))
                        .keywords("hand", "tuning", "position", "pivot");
            }
        });

        // This menu's own behaviour: never touches Punchy's animation config.
        MenuPrefs prefs = menu.prefs();
        // A fresh in-memory instance supplies the default value for each row below, so the
        // defaults come from MenuPrefs' initial state, not from the saved prefs.
        MenuPrefs defaults = MenuPrefs.inMemory();
        // Written directly rather than through addSettings, so this heading always follows the
        // last GENERAL setting row.
        tab.section(PunchySettings.sectionTitle("menu"));

        // These ids must equal MenuPrefs.id of the matching Motion constants; an id with no match
        // is parsed as the first constant.
        List<Option> motion = List.of(
                Option.of("auto", t("punchy.menu.value.auto", "Auto")),
                Option.of("on", t("punchy.menu.value.on", "On")),
                Option.of("off", t("punchy.menu.value.off", "Off")));
        // The getter turns the current enum into its id and the setter parses the chosen id back,
        // so the row itself only handles strings.
        tab.choice("reduce_motion", t("punchy.menu.row.general.reduce_motion", "Reduce motion"),
                t("punchy.menu.row.general.reduce_motion.desc", "Auto follows Distortion Effects."),
                () -> MenuPrefs.id(prefs.reduceMotion()),
                v -> prefs.setReduceMotion(parse(MenuPrefs.Motion.values(), v)),
                motion, MenuPrefs.id(defaults.reduceMotion()))
                .keywords("animation", "accessibility");

        List<Option> sizes = List.of(
                Option.of("smaller", t("punchy.menu.value.smaller", "Smaller")),
                Option.of("auto", t("punchy.menu.value.auto", "Auto")),
                Option.of("larger", t("punchy.menu.value.larger", "Larger")));
        tab.choice("menu_size", t("punchy.menu.row.general.menu_size", "Menu size"),
                t("punchy.menu.row.general.menu_size.desc", "Auto follows your GUI scale."),
                () -> MenuPrefs.id(prefs.menuSize()),
                v -> prefs.setMenuSize(parse(MenuPrefs.Size.values(), v)),
                sizes, MenuPrefs.id(defaults.menuSize()))
                .keywords("zoom", "scale", "interface");

        // Method references bound to this prefs instance, so toggling writes straight into the
        // menu's preferences.
        tab.toggle("pause", t("punchy.menu.row.general.pause", "Pause game while open"),
                t("punchy.menu.row.general.pause.desc", "Stops single-player time while this menu is open."),
                prefs::pauseWhileOpen, prefs::setPauseWhileOpen, defaults.pauseWhileOpen());
        tab.toggle("sounds", t("punchy.menu.row.general.sounds", "Interface sounds"),
                t("punchy.menu.row.general.sounds.desc", "Clicks when you press buttons and toggles."),
                prefs::interfaceSounds, prefs::setInterfaceSounds, defaults.interfaceSounds());

        // Reset sits at the end, behind a confirmation naming exactly what
        // survives.
        tab.section(PunchySettings.sectionTitle("reset"));
        // Uses the danger style and adds a confirmation dialog before resetAll, which is the only
        // work the action does.
        tab.action("reset_all",
                t("punchy.menu.row.general.reset_all", "Reset all settings"),
                t("punchy.menu.row.general.reset_all.desc",
                        "Every Punchy setting and the item blacklist. Pack choices and profiles stay."),
                t("punchy.menu.action.reset", "Reset"),
                ActionStyle.DANGER,
                ctx -> menu.resetAll())
                .confirm(t("punchy.menu.dialog.reset_all.title", "Reset all settings?"),
                        t("punchy.menu.dialog.reset_all.body",
                                "Every Punchy setting and the item blacklist go back to their defaults. Pack choices and profiles stay."),
                        t("punchy.menu.action.reset", "Reset"))
                .keywords("defaults", "restore");
    }

    /**
     * Linear scan comparing each constant's MenuPrefs.id with the given id. An unknown or null id
     * falls back to values[0]: with sizes, "larger" returns the constant whose id is "larger",
     * while "huge" returns the first declared Size. An empty array would throw.
     */
    private static <E extends Enum<E>> E parse(E[] values, String id) {
        for (E value : values) {
            if (MenuPrefs.id(value).equals(id)) {
                return value;
            }
        }
        return values[0];
    }

    // ── Movement ────────────────────────────────────────────────────────────

    private void movement(TabBuilder tab) {
        tab.shortLabel(t("punchy.menu.tab.movement.short", "Move"))
                .subtitle(t("punchy.menu.page.movement.subtitle", "How your arms move while you walk, climb and swim."))
                .keywords("animation", "walk", "sprint", "swim");
        // An empty callback, because these tabs insert nothing under their headings.
        addSettings(tab, Setting.Tab.MOVEMENT, section -> {});
    }

    // ── Effects ─────────────────────────────────────────────────────────────

    private void effects(TabBuilder tab) {
        tab.shortLabel(t("punchy.menu.tab.effects.short", "Effects"))
                .subtitle(t("punchy.menu.page.effects.subtitle", "Particles, glow and what the weather does to your arms."))
                .keywords("rendering", "particles", "glow");
        addSettings(tab, Setting.Tab.EFFECTS, section -> {});
    }

    // ── Items & World ───────────────────────────────────────────────────────

    private void world(TabBuilder tab) {
        tab.shortLabel(t("punchy.menu.tab.world.short", "World"))
                .subtitle(t("punchy.menu.page.world.subtitle", "Physics and the models held blocks and vehicles use."))
                .keywords("physics", "models", "resource pack");
        addSettings(tab, Setting.Tab.WORLD, section -> {});
    }

    // ── Compatibility ───────────────────────────────────────────────────────

    private void compat(TabBuilder tab) {
        tab.shortLabel(t("punchy.menu.tab.compat.short", "Compat"))
                .subtitle(t("punchy.menu.page.compat.subtitle", "How Punchy works with other mods."))
                .keywords("mods", "integration");
        addSettings(tab, Setting.Tab.COMPAT, section -> {});
    }

    // ── The shared writer ───────────────────────────────────────────────────

    /** Walk one tab's settings, drawing a section heading before each new one. */
    private void addSettings(TabBuilder tab, Setting.Tab which, Consumer<String> afterSectionHeader) {
        // Starts as null so the first setting that has a section always gets a heading.
        String section = null;
        for (Setting<?> setting : PunchySettings.forTab(which)) {
            String current = setting.section();
            // A null section never opens a heading and, through the next line, keeps the previous
            // section. Sections a, null, a give one heading, while a, b, a give three.
            if (current != null && !current.equals(section)) {
                tab.section(PunchySettings.sectionTitle(current));
                afterSectionHeader.accept(current);
            }
            section = current != null ? current : section;
            // decorate runs after the row exists, so any info row it adds, such as the sprint
            // note, lands directly below that setting.
            RowBuilder row = addSetting(tab, setting);
            decorate(tab, row, setting);
        }
    }

    private RowBuilder addSetting(ContentBuilder tab, Setting<?> setting) {
        PunchyStore store = menu.store();
        // Anything that is not a TOGGLE is treated as a slider over Double values, so a new kind
        // of setting would fail the cast below.
        if (setting.kind() == Setting.Kind.TOGGLE) {
            // Unchecked cast that depends on every TOGGLE setting holding a Boolean.
            Setting<Boolean> s = (Setting<Boolean>) setting;
            return tab.toggle(s.rowId(), s.title(), s.description(),
                    () -> store.read(s),
                    v -> store.write(s, v),
                    store.defaultOf(s));
        }
        Setting<Double> s = (Setting<Double>) setting;
        // While the slider is dragged, values go to store.drag; store.release is registered
        // separately for when the slider is let go.
        return tab.slider(s.rowId(), s.title(), s.description(),
                        () -> store.read(s), v -> store.drag(s, v),
                        s.min(), s.max(), s.step(), store.defaultOf(s), s.format(), s.flags())
                .onRelease(store::release);
    }

    /**
     * The per-setting additions the menu makes to a row: child indentation,
     * reload notes, and the availability of other mods' bridges.
     */
    private void decorate(TabBuilder tab, RowBuilder row, Setting<?> setting) {
        // Fetched once per setting and captured by the lambdas below.
        MenuHost host = menu.host();
        PunchyStore store = menu.store();
        if (setting.child()) {
            row.child();
        }
        if (setting.reload()) {
            row.reloadNote();
        }
        // Settings not listed here get only the child and reload decorations.
        switch (setting.id()) {
            // The note is indented and visible only while the sprint swing toggle reads false; the
            // store is read again on each visibility check.
            case "movement.sprint_speed" -> tab.info("sprint_note", Text.EMPTY,
                    t("punchy.menu.note.sprint_off", "No effect while Sprint Arm Swing is off."))
                    .child().visibleWhen(() -> !store.read(sprintSwing()));
            case "compat.spatial_gui" -> {
                // enabledWhen is handed the availability check itself, while the badge below is
                // decided once, when the page is built.
                row.enabledWhen(menu.backend()::spatialGuiAvailable,
                        t("punchy.menu.reason.spatial_missing", "Install Spatial GUI to use this."));
                if (!menu.backend().spatialGuiAvailable()) {
                    row.badge(notInstalled());
                }
            }
            case "compat.fpm_hide" -> {
                // Loader checks here are made once at build time, so the badge reflects the mods
                // present when the menu was built.
                if (!host.modLoaded("firstperson")) {
                    row.badge(notInstalled());
                }
            }
            case "compat.fpm_angle" ->
                    row.enabledWhen(() -> store.read(PunchySettings.FPM_HIDE),
                            t("punchy.menu.reason.fpm_off", "Turn on Auto Hide first."));
            case "compat.better_combat" -> {
                if (!host.modLoaded("bettercombat")) {
                    row.badge(notInstalled());
                }
            }
            case "compat.sword_blocking" -> {
                if (!host.modLoaded("swordblockingmechanics")) {
                    row.badge(notInstalled());
                }
            }
            default -> {
            }
        }
    }

    private static Setting<Boolean> sprintSwing() {
        // Looks the setting up by id on each call; the unchecked cast assumes that id names a
        // Boolean setting.
        return (Setting<Boolean>) PunchySettings.byId("movement.sprint_swing");
    }

    private static Text notInstalled() {
        return t("punchy.menu.badge.not_installed", "Not installed");
    }

    // ── Help & Support ──────────────────────────────────────────────────────

    private void help(TabBuilder tab) {
        // Captured by the action lambdas below, which open links and copy text through the host.
        MenuHost host = menu.host();
        tab.shortLabel(t("punchy.menu.tab.help.short", "Help"))
                .subtitle(t("punchy.menu.page.help.subtitle", "Links, bug reports and the details support asks for."))
                .keywords("support", "donate", "discord", "wiki", "bug report", "version");

        // The only Help action using the primary style.
        tab.action("donate",
                t("punchy.menu.row.help.donate", "Please donate"),
                t("punchy.menu.row.help.donate.desc", "Punchy is free. Donations pay for its development."),
                t("punchy.menu.action.donate", "Donate"),
                ActionStyle.PRIMARY,
                ctx -> host.openLink(DONATE_URL))
                .keywords("ko-fi", "support");

        tab.action("discord",
                t("punchy.menu.row.help.discord", "Discord"),
                t("punchy.menu.row.help.discord.desc", "Chat with the community and get help."),
                t("punchy.menu.action.open_link", "Open"),
                ActionStyle.SECONDARY,
                ctx -> host.openLink(DISCORD_URL));

        tab.action("wiki",
                t("punchy.menu.row.help.wiki", "Wiki"),
                t("punchy.menu.row.help.wiki.desc", "Guides for players and pack authors."),
                t("punchy.menu.action.open_link", "Open"),
                ActionStyle.SECONDARY,
                ctx -> host.openLink(WIKI_URL));

        // Points at the same URL as the community link row, with its own label and description.
        tab.action("bug_report",
                t("punchy.menu.row.help.bug_report", "Report a bug (Discord)"),
                t("punchy.menu.row.help.bug_report.desc", "Bug reports are collected in the Discord server."),
                t("punchy.menu.action.open_link", "Open"),
                ActionStyle.SECONDARY,
                ctx -> host.openLink(DISCORD_URL));

        tab.action("debug_info",
                t("punchy.menu.row.help.debug_info", "Copy debug info"),
                t("punchy.menu.row.help.debug_info.desc", "Copies versions and the settings you changed, for a bug report."),
                t("punchy.menu.action.copy", "Copy"),
                ActionStyle.SECONDARY,
                ctx -> {
                    // The report is built when the button is pressed, so it reflects the settings
                    // at that moment; the status message follows the copy.
                    host.copy(debugInfo(menu));
                    ctx.status(t("punchy.menu.toast.copied", "Debug info copied."));
                });

        // A missing version shows as "?" here, whereas debugInfo writes "unknown".
        String version = host.modVersion("punchy");
        tab.info("about", t("punchy.menu.row.help.about", "Punchy"),
                Text.key("punchy.menu.row.help.about.body", "Version %s. Made by the Punchy team.")
                        .withArgs(version == null ? "?" : version));
    }

    /**
     * Versions plus every setting that differs from its default, as plain text.
     */
    static String debugInfo(PunchyMenu menu) {
        MenuHost host = menu.host();
        StringBuilder out = new StringBuilder();
        // Each version line falls back to "unknown" when the host reports no version.
        out.append("Punchy ").append(orUnknown(host.modVersion("punchy"))).append('\n');
        out.append("Minecraft ").append(orUnknown(host.modVersion("minecraft"))).append('\n');
        // Loaders are checked in this order, and the break means only the first one found is
        // reported.
        for (String[] loader : new String[][] { {"fabricloader", "Fabric Loader"},
                {"neoforge", "NeoForge"}, {"forge", "Forge"} }) {
            if (host.modLoaded(loader[0])) {
                out.append(loader[1]).append(' ').append(orUnknown(host.modVersion(loader[0]))).append('\n');
                break;
            }
        }
        // Sibling Punchy mods are listed when they are installed.
        for (String[] sibling : new String[][] {
                {"punchy_3rd_person", "Punchy Moves"},
                {"punchy_studio", "Punchy Studio"}}) {
            // Unlike the loader loop, there is no break here: every installed sibling gets its own
            // line.
            if (host.modLoaded(sibling[0])) {
                out.append(sibling[1]).append(' ').append(orUnknown(host.modVersion(sibling[0]))).append('\n');
            }
        }

        // The current values come from the backend snapshot, while the defaults come from the
        // store.
        PunchyConfig.Data now = menu.backend().snapshot();
        PunchyConfig.Data defaults = menu.store().defaults();
        List<String> changed = new ArrayList<>();
        for (Setting<?> s : PunchySettings.ALL) {
            Object value = s.get(now);
            // Objects.equals also handles null values, so a setting that is null in both is not
            // counted as changed.
            if (!Objects.equals(value, s.get(defaults))) {
                // The English title is used, so the report reads the same whatever language the
                // menu shows.
                changed.add(s.title().english() + ": " + value);
            }
        }
        // Prints "none" when nothing differs; with two changes it prints "Changed settings: 2",
        // followed by two indented "title: value" lines.
        out.append("Changed settings: ").append(changed.isEmpty() ? "none" : changed.size()).append('\n');
        for (String line : changed) {
            out.append("  ").append(line).append('\n');
        }
        // The blacklist is reported only as a count of entries, and only when it is not empty.
        if (!PunchySettings.blacklist(now).isEmpty()) {
            out.append("Blacklisted entries: ").append(PunchySettings.blacklist(now).size()).append('\n');
        }
        return out.toString();
    }

    private static String orUnknown(String s) {
        return s == null ? "unknown" : s;
    }
}
