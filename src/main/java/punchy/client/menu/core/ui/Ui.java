/*
 * Runs the whole menu. It builds tabs from providers, keeps the child-page stack, routes pointer
 * and key input, applies search filtering and paints the sidebar, page, status toast and popups.
 * load() runs every provider inside the building scope, so widgets made meanwhile belong to this
 * Ui. Tabs without a custom page get a Page built from their rows. The shown content is the top
 * child page if there is one, else the current tab; select, openChild, back and closed keep the
 * entered and left calls paired. Each input handler refreshes hover, acts, then syncs the page so
 * controls re-read stored values.
 */
package punchy.client.menu.core.ui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import punchy.client.menu.api.ActionStyle;
import punchy.client.menu.api.ContentBuilder;
import punchy.client.menu.api.Glyph;
import punchy.client.menu.api.GroupBuilder;
import punchy.client.menu.api.MenuBuilder;
import punchy.client.menu.api.MenuContext;
import punchy.client.menu.api.MenuLog;
import punchy.client.menu.api.MenuProvider;
import punchy.client.menu.api.Option;
import punchy.client.menu.api.RowBuilder;
import punchy.client.menu.api.TabBuilder;
import punchy.client.menu.api.TabSpec;
import punchy.client.menu.api.Text;
import punchy.client.menu.core.Glyphs;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.MenuHost;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.motion.MotionClock;

public final class Ui implements MenuContext, MenuBuilder {
    /**
     * Sidebar width in pixels. The search box and tab list sit inside it, and pages start 12 px to
     * its right.
     */
    private static final int SIDEBAR = 132;
    /**
     * Holds this Ui during load() and openChild() so Widget's field initializer can find it. It is
     * cleared in a finally block, so widgets made at other times start with no Ui until attach().
     */
    private static final ThreadLocal<Ui> BUILDING = new ThreadLocal<>();

    public record Aside(float width, BiConsumer<Painter, Rect> paint) {
    }

    private record Group(String title, int order, List<Tab> tabs) {
    }

    private final MenuHost host;
    private final UndoStack undo = new UndoStack();
    private final MotionClock clock = new MotionClock();
    private final long start = System.nanoTime();
    private final Deque<Popup> popups = new ArrayDeque<>();
    /**
     * Child pages opened from the current tab. The top of the stack is what is shown.
     */
    private final Deque<TabContent> children = new ArrayDeque<>();
    private final TextField searchField;
    private final Button backButton;
    /**
     * Insertion order keeps groups in first-seen order, which breaks ties between equal order
     * values in build().
     */
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private List<Tab> tabs = List.of();
    /**
     * Id of the provider currently contributing. Tab's constructor reads it to form fullId.
     */
    private String provider;
    private MenuSource source;
    private Tab current;
    /**
     * Last query, applied again whenever the shown content changes.
     */
    private String query = "";
    private Painter painter;
    private Rect canvas = Rect.EMPTY;
    /**
     * Package-visible so widgets can read it: Slider and Widget use grabbed, hoverRoot, focused
     * and the pointer position mx/my, which is -1 until the first move.
     */
    Rect viewport = Rect.EMPTY;
    Widget focused;
    Slider grabbed;
    Widget hoverRoot;
    float mx = -1;
    float my = -1;
    private String status;
    private Button statusAction;
    /**
     * timeMs() at which the status toast disappears. Setting it to 0 hides the toast at once.
     */
    private double statusUntil;
    private Runnable onExit = () -> {};

    public Ui(MenuHost host) {
        this.host = host;
        searchField = new TextField("menu.search", tr(Text.key("menu.search", "Search")), this::search);
        backButton = new Button("menu.back", "", Button.Style.SECONDARY, this::back);
        // The constructor runs outside the building scope, so these two widgets are attached
        // explicitly.
        searchField.attach(this);
        backButton.attach(this);
    }

    public void load(MenuSource source) {
        this.source = source;
        // If no provider adds a tab, tabs stays empty and no tab is ever selected.
        tabs = building(this::build);
        if (!tabs.isEmpty()) select(tabs.get(0));
    }

    private List<Tab> build() {
        for (MenuProvider each : source.providers()) {
            provider = each.id();
            try {
                // A provider that throws is logged and skipped so the others still build. Tabs it
                // added before throwing are kept.
                each.contribute(this, this);
            } catch (RuntimeException e) {
                MenuLog.warn("Menu: provider " + provider + " failed", e);
            }
        }
        groups.values().forEach(g -> g.tabs.forEach(tab -> {
            try {
                // customPage may return null or throw. Either way the tab falls back to a Page
                // built from its rows.
                tab.content = source.customPage(tab.spec());
            } catch (RuntimeException e) {
                MenuLog.warn("Menu: the page of " + tab.fullId + " failed", e);
            }
            if (tab.content == null) {
                Page page = new Page(tab.fullId, tr(tab.label), tr(tab.subtitle), null);
                tab.rows.forEach(page::addRow);
                tab.content = () -> page;
            }
            // Attaches every page's widgets to this Ui, however the page was made.
            tab.content.page().attach(this);
            // The translated label becomes a keyword, so searching a tab's name shows the whole
            // tab.
            tab.keywords.add(tr(tab.label));
        }));
        // Groups are sorted by ascending order and their tabs flattened. A group with order 10
        // lists its tabs before one with order 20.
        return groups.values().stream().sorted((a, b) -> a.order - b.order).flatMap(g -> g.tabs.stream()).toList();
    }

    @Override
    public GroupBuilder group(String id, Text title, int order) {
        // The first call for an id fixes the group's title and order. Later calls with the same id
        // reuse the group and ignore their own title and order.
        Group group = groups.computeIfAbsent(id, k -> new Group(tr(title), order, new ArrayList<>()));
        return (tabId, label, glyph) -> new Tab(group, tabId, label, glyph);
    }

    /**
     * Every widget created inside build picks up this Ui through Widget's ui field.
     */
    private <T> T building(Supplier<T> build) {
        BUILDING.set(this);
        try {
            return build.get();
        } finally {
            BUILDING.remove();
        }
    }

    static Ui building() {
        return BUILDING.get();
    }

    public void onExit(Runnable onExit) {
        this.onExit = onExit;
    }

    public Theme theme() {
        return Theme.DARK;
    }

    public String tr(Text text) {
        return text == null ? "" : host.translate(text);
    }

    public double timeMs() {
        return (System.nanoTime() - start) / 1e6;
    }

    public Painter painter() {
        return painter;
    }

    public Rect canvas() {
        return canvas;
    }

    public Page page() {
        // Returns null only before any tab has been selected.
        TabContent shown = shown();
        return shown == null ? null : shown.page();
    }

    private TabContent shown() {
        return !children.isEmpty() ? children.peek() : current == null ? null : current.content;
    }

    private void select(Tab tab) {
        // Reselecting the current tab returns early, so its child pages stay open.
        if (tab == current) return;
        // Pops every child and calls left() on the old tab before switching.
        closed();
        current = tab;
        show(tab.content);
    }

    private void show(TabContent content) {
        // Focus stays on the search box, so typing carries across tab switches. Any other focus is
        // dropped.
        focused = focused == searchField ? focused : null;
        content.page().attach(this);
        // Order: sync values into the controls, call entered(), then apply the current query.
        content.page().sync();
        content.entered();
        search(query);
    }

    @Override
    public void openChild(Supplier<? extends TabContent> child) {
        // Built inside the building scope so the child's widgets belong to this Ui. A null result
        // opens nothing.
        TabContent content = building(child);
        if (content == null) return;
        show(content); // before the push, so the query that found it leaves the child whole
        children.push(content);
    }

    public void back() {
        if (children.isEmpty()) return;
        // After the child leaves, the query is applied again to whatever is now shown.
        children.pop().left();
        search(query);
    }

    public void closed() {
        while (!children.isEmpty()) children.pop().left();
        if (current != null) current.content.left();
    }

    /** Sent to a page that owns search; else what does not match is hidden. */
    public void search(String query) {
        // For every tab, this decides which rows its page shows and whether the tab appears in the
        // sidebar.
        this.query = query;
        TabContent shown = shown();
        // A blank query matches every row.
        Predicate<Row> match = row -> query.isBlank() || row.matches(query);
        Tab first = null;
        for (Tab tab : tabs) {
            // True when every query word appears in the tab's keywords, which include its label.
            // Such a tab is shown whole.
            boolean whole = SearchIndex.matches(query, tab.keywords);
            boolean owns = tab.content.ownsSearch();
            Page page = tab.content.page();
            // A whole-matching tab, or one that owns search, shows all of its rows. Other tabs
            // show only matching rows.
            page.filter = whole || owns ? row -> true : match;
            // A tab that owns search stays listed only while it is current, unless its keywords or
            // rows match.
            tab.shown = whole || owns && tab == current || page.rows().stream().anyMatch(match);
            // Keeps the first listed tab in sidebar order, used as the fallback below.
            first = first == null && tab.shown ? tab : first;
        }
        // Content that owns search gets the raw query. Returning here skips the child filter and
        // the tab switch.
        if (shown != null && shown.ownsSearch()) {
            shown.search(query);
            return;
        }
        // A child page is not in tabs, so it is filtered here with row matching only.
        if (!children.isEmpty()) shown.page().filter = match;
        // If the current tab no longer matches, the first matching tab is selected. If none match,
        // the current tab stays and nothingFound() turns true.
        if (current != null && !current.shown && first != null) select(first);
    }

    private boolean nothingFound() {
        // True when no tab is selected, or when the current tab is hidden by search and no child
        // is open. In that case paint shows the "nothing matches" line and input skips the page.
        return current == null || !current.shown && children.isEmpty();
    }

    public void aside(Page page, Aside aside) {
        page.aside = aside;
    }

    public void openPopup(Popup popup) {
        popup.attach(this);
        popups.add(popup);
        // Before the first paint there is no painter, but paint() places every popup each frame
        // anyway.
        if (painter != null) popup.place(painter, canvas);
    }

    public void close(Popup popup) {
        if (!popups.remove(popup)) return;
        // If focus was inside the closed popup, it returns to the popup's opener.
        if (focused != null && popup.encloses(focused)) focused = popup.opener;
    }

    public Popup popup() {
        return popups.peekLast();
    }

    public void focus(Widget widget) {
        focused = widget;
    }

    public void clicked() {
        if (source != null) source.clicked();
    }

    public void record(UndoStack.Entry entry) {
        undo.record(entry);
    }

    public void undo() {
        undo.move(false);
    }

    @Override
    public void status(Text message) {
        status(tr(message), null, null);
    }

    public void status(String message, String label, Runnable action) {
        // Each call replaces the previous message and restarts the 3000 ms timer.
        status = message;
        statusUntil = timeMs() + 3000;
        // With a label, the button hides the toast before running the action. Without a label
        // there is no button.
        statusAction = label == null ? null : new Button("menu.status", label, Button.Style.SECONDARY, () -> {
            statusUntil = 0;
            action.run();
        });
        if (statusAction != null) statusAction.attach(this);
    }

    public void move(float px, float py) {
        mx = px;
        my = py;
        // Hover goes to the first match in priority order: any open popup takes all hover, then
        // the visible status button, the search box, the back button while a child is open, and
        // finally the page row under the pointer. Hover is null when nothing is found.
        hoverRoot = !popups.isEmpty() ? popup()
                : statusAction != null && timeMs() < statusUntil && statusAction.contains(px, py) ? statusAction
                : searchField.contains(px, py) ? searchField
                : !children.isEmpty() && backButton.contains(px, py) ? backButton
                : nothingFound() ? null : page().rowAt(px, py);
    }

    public boolean press(float px, float py, InputEvent.Button button, int mods) {
        move(px, py);
        boolean taken = hoverRoot != null && hoverRoot.press(px, py, button, mods, 1);
        // A press outside every widget clears focus and selects the tab whose last-painted bounds
        // contain the point.
        if (hoverRoot == null) {
            focused = null;
            tabs.stream().filter(t -> t.bounds.contains(px, py)).findFirst().ifPresent(this::select);
        }
        // A callback may have changed stored values, so the page syncs its controls after every
        // input.
        syncPage();
        return taken;
    }

    public void drag(float px, float py) {
        move(px, py);
        // Drags go only to the grabbed slider, wherever the pointer is.
        if (grabbed != null) grabbed.drag(px);
        syncPage();
    }

    public void release(float px, float py) {
        move(px, py);
        // release() runs before grabbed is cleared, so exactly one before/after pair is recorded
        // per press.
        if (grabbed != null) grabbed.release();
        grabbed = null;
        syncPage();
    }

    public boolean scroll(float px, float py, double amount) {
        // The wheel is ignored while a popup is open, when nothing is found, or when the pointer
        // is outside the page viewport.
        if (!popups.isEmpty() || nothingFound() || !viewport.contains(px, py)) return false;
        // An amount of 1 scrolls the page by -20.
        page().scroll((float) -amount * 20);
        return true;
    }

    /** Esc closes the popup, else the child page, else the menu. */
    public boolean key(int key, int mods) {
        // Esc is always consumed, even when it closes the menu.
        Popup top = popups.peekLast();
        if (key == InputEvent.KEY_ESCAPE) {
            if (top != null) top.cancel();
            else if (!children.isEmpty()) back();
            else onExit.run();
            return true;
        }
        // The focused typing widget gets the key first, then the top popup. Only when neither uses
        // it do Ctrl+Z (undo) and Ctrl+Y or Ctrl+Shift+Z (redo) apply.
        boolean used = typing() != null && typing().key(key, mods) || top != null && top.key(key, mods);
        if (!used && (mods & InputEvent.CTRL) != 0 && (key == InputEvent.KEY_Z || key == InputEvent.KEY_Y)) {
            undo.move(key == InputEvent.KEY_Y || (mods & InputEvent.SHIFT) != 0);
            used = true;
        }
        syncPage();
        return used;
    }

    public boolean typed(char c) {
        boolean used = typing() != null && typing().typed(c);
        syncPage();
        return used;
    }

    private Widget typing() {
        // With a popup open, only a focused widget inside the top popup gets keys. This keeps a
        // field behind the popup from receiving typing.
        return popups.isEmpty() || focused != null && popups.peekLast().encloses(focused) ? focused : null;
    }

    public void tick() {
        if (shown() == null) return;
        shown().tick();
        syncPage();
    }

    private void syncPage() {
        if (page() != null) page().sync();
    }

    public void paint(Painter p, float width, float height) {
        Theme theme = theme();
        painter = p;
        canvas = new Rect(0, 0, width, height);
        // Without a source, reduced motion is off.
        clock.advance(timeMs(), source != null && source.reduceMotion());
        searchField.setBounds(8, 8, SIDEBAR - 16, 16);
        float left = SIDEBAR + 12;
        // While a child is open, the header moves down to leave room for the back button at y 8.
        float top = children.isEmpty() ? 10 : 32;
        Page page = page();
        Aside aside = nothingFound() ? null : page.aside;
        // The viewport starts 26 px below the header to leave room for the title and subtitle, and
        // narrows by the aside's width plus 16. At 600 by 400 with no aside and no child, it gives
        // x 144, y 36, w 448, h 356.
        viewport = new Rect(left, top + 26, width - left - (aside == null ? 8 : aside.width() + 16), height - top - 34);
        if (!nothingFound()) {
            // The label names the current tab's page, however many children deep the view is.
            backButton.label = "< " + current.content.page().title();
            backButton.setBounds(left, 8, backButton.preferredWidth(p), 16);
            // Layout runs before any drawing, so the hover recomputation and painting below use
            // this frame's positions.
            page.layout(p, viewport);
            page.laidOut.forEach(row -> row.step(clock));
        }
        // Placed again every frame so popups follow the canvas size.
        popups.forEach(popup -> popup.place(p, canvas));
        p.fill(0, 0, width, height, theme.background());
        p.fill(0, 0, SIDEBAR, height, theme.sidebar());
        searchField.paint(p, theme);
        float y = 24;
        Group group = null;
        for (Tab tab : tabs) {
            // Hidden tabs keep empty bounds, so stale positions from an earlier frame are not used
            // for click hits.
            tab.bounds = Rect.EMPTY;
            if (!tab.shown) continue;
            // Tabs arrive grouped, so each group's header is drawn once, above its first listed
            // tab. A group whose tabs are all hidden gets no header.
            if (tab.group != group) {
                group = tab.group;
                p.text(group.title, 8, y + 10, theme.text3(), Painter.BOLD);
                y += 21;
            }
            tab.bounds = new Rect(4, y, SIDEBAR - 8, 16);
            if (tab == current) p.fill(4, y, SIDEBAR - 8, 16, theme.surface());
            int color = tab == current ? theme.text() : theme.text2();
            Glyphs.draw(p, tab.glyph, 9, y + 2.5f, color, 0);
            // Switches to the short label when the full one is wider than 98 px, then trims
            // whatever is still too wide.
            String label = p.width(tr(tab.label), 0) > SIDEBAR - 34 ? tr(tab.shortLabel) : tr(tab.label);
            p.text(p.fit(label, SIDEBAR - 34, 0), 25, y + 4, color, 0);
            y += 17;
        }
        // Recomputes hover against the new layout using the last pointer position.
        move(mx, my);
        if (nothingFound()) {
            p.text(tr(Text.key("menu.search.none", "Nothing matches \"%s\".").withArgs(query)), left, 14,
                    theme.text2(), 0);
        } else {
            if (!children.isEmpty()) backButton.paint(p, theme);
            p.text(p.fit(page.title(), viewport.w(), Painter.BOLD), left, top, theme.text(), Painter.BOLD);
            p.text(p.fit(page.subtitle, viewport.w(), 0), left, top + 12, theme.text2(), 0);
            page.paint(p, theme);
            if (aside != null) {
                // The aside is drawn in a strip 8 px from the right edge, with the viewport's top
                // and height.
                aside.paint().accept(p, new Rect(width - aside.width() - 8, viewport.y(), aside.width(), viewport.h()));
            }
        }
        if (timeMs() < statusUntil) {
            // The toast is centred in the area right of the sidebar. Its width is the text plus 16
            // px of padding plus the button width plus 4.
            float aw = statusAction == null ? 0 : statusAction.preferredWidth(p) + 4;
            float sw = p.width(status, 0) + 16 + aw;
            float sx = left + (width - left - sw) / 2;
            p.fill(sx, height - 24, sw, 16, theme.sidebar());
            p.text(status, sx + 8, height - 20, theme.text(), 0);
            if (statusAction != null) {
                statusAction.setBounds(sx + sw - aw + 2, height - 22, aw - 4, 12);
                statusAction.paint(p, theme);
            }
        }
        // Popups are painted last, in opening order, so the newest one is on top.
        popups.forEach(popup -> popup.paint(p, theme));
    }

    /**
     * Builder handed to providers, and also the record the sidebar and search read for one tab.
     */
    final class Tab implements TabBuilder {
        final Group group;
        final String fullId;
        final String id;
        final Text label;
        final Glyph glyph;
        /**
         * Words matched as a whole against the query. build() adds the translated label to them.
         */
        final List<String> keywords = new ArrayList<>();
        final List<Row> rows = new ArrayList<>();
        Text shortLabel;
        Text subtitle;
        TabContent content;
        Rect bounds = Rect.EMPTY;
        /**
         * Set by search(). When false, the tab is left out of the sidebar.
         */
        boolean shown = true;

        Tab(Group group, String id, Text label, Glyph glyph) {
            this.group = group;
            // Joins the current provider's id and the tab id with a colon: provider "a" and id "b"
            // give "a:b".
            this.fullId = provider + ":" + id;
            this.id = id;
            this.label = label;
            this.shortLabel = label;
            this.glyph = glyph;
            group.tabs.add(this);
        }

        TabSpec spec() {
            return new TabSpec(fullId, id, label, subtitle);
        }

        @Override
        public TabBuilder shortLabel(Text label) {
            shortLabel = label;
            return this;
        }

        @Override
        public TabBuilder subtitle(Text subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public TabBuilder keywords(String... words) {
            keywords.addAll(List.of(words));
            return this;
        }

        private Row add(String rowId, Row.Kind kind, Text title, Text description, Control control, Runnable sync) {
            Row row = new Row(rowId, kind, tr(title), tr(description));
            if (control != null) row.setControl(control);
            if (sync != null) row.onSync(sync);
            rows.add(row);
            return row;
        }

        /**
         * Equal values change and record nothing. Otherwise the new value is applied, then one
         * undo entry is pushed that swaps between before and after.
         */
        private <T> void change(String rowId, Consumer<T> set, T before, T after) {
            if (Objects.equals(before, after)) return;
            set.accept(after);
            record(new UndoStack.Entry(rowId, List.of(rowId), false, () -> set.accept(before),
                    () -> set.accept(after)));
        }

        @Override
        public ContentBuilder section(Text title) {
            // The id is unique within the tab by row count at that moment. With two rows already
            // added, it ends in ".section.2".
            add(id + ".section." + rows.size(), Row.Kind.SECTION, title, Text.EMPTY, null, null);
            return this;
        }

        @Override
        public RowBuilder toggle(String rowId, Text title, Text description, Supplier<Boolean> get,
                                 Consumer<Boolean> set, boolean defaultValue) {
            // The stored value is read as "before" at click time, so undo restores exactly what
            // was stored then.
            Toggle toggle = new Toggle(rowId + "/control", get.get(), v -> change(rowId, set, get.get(), v));
            return add(rowId, Row.Kind.TOGGLE, title, description, toggle, () -> toggle.show(get.get()));
        }

        @Override
        public RowBuilder choice(String rowId, Text title, Text description, Supplier<String> get,
                                 Consumer<String> set, List<Option> options, String defaultValue) {
            List<String> labels = options.stream().map(o -> tr(o.label())).toList();
            List<String> ids = options.stream().map(Option::id).toList();
            // A stored id missing from the options gives indexOf -1, which is clamped to the first
            // option.
            Supplier<Integer> index = () -> Math.max(0, ids.indexOf(get.get()));
            IntConsumer pick = i -> change(rowId, set, get.get(), ids.get(i));
            // Uses segments when there are at most three options and every label is at most 10
            // characters. Four options, or any longer label, get a dropdown.
            if (options.size() <= 3 && labels.stream().allMatch(l -> l.length() <= 10)) {
                Segmented segments = new Segmented(rowId + "/control", labels, index.get(), pick);
                return add(rowId, Row.Kind.CHOICE, title, description, segments,
                        () -> segments.show(index.get(), true));
            }
            Dropdown dropdown = new Dropdown(rowId + "/control",
                    labels.stream().map(l -> new Dropdown.Choice(l, null)).toList(), index.get(), pick);
            return add(rowId, Row.Kind.CHOICE, title, description, dropdown, () -> dropdown.show(index.get()));
        }

        @Override
        public RowBuilder slider(String rowId, Text title, Text description, Supplier<Double> get,
                                 Consumer<Double> set, double min, double max, double step, double defaultValue,
                                 DoubleFunction<String> format, int flags) {
            // A one-slot array lets the lambda reach the row created later. apply runs only on
            // release, undo or redo, after row[0] is assigned.
            Row[] row = new Row[1];
            Consumer<Double> apply = v -> {
                set.accept(v);
                row[0].released.run();
            };
            // Drags write straight through set without recording anything. Release records a
            // single entry from the press value to the final value, and apply also runs the row's
            // released hook.
            Slider slider = new Slider(rowId + "/control", min, max, step, get.get(), format, set::accept,
                    (before, after) -> change(rowId, apply, before, after));
            // When the flag bit is set, a tick marks the default value on the track.
            if ((flags & SLIDER_DEFAULT_MARK) != 0) slider.mark(defaultValue);
            return row[0] = add(rowId, Row.Kind.SLIDER, title, description, slider, () -> slider.show(get.get()));
        }

        @Override
        public RowBuilder action(String rowId, Text title, Text description, Text button, ActionStyle style,
                                 Consumer<MenuContext> run) {
            // Maps by ordinal, so Button.Style must list its styles in the same order as
            // ActionStyle.
            Button.Style look = Button.Style.values()[style.ordinal()];
            Runnable go = () -> run.accept(Ui.this);
            Row[] row = new Row[1];
            return row[0] = add(rowId, Row.Kind.ACTION, title, description,
                    new Button(rowId + "/control", tr(button), look, () -> {
                        // confirm is read at click time, so it can be set after the row is built.
                        // When set, go is handed to a Dialog instead of running at once.
                        Text[] confirm = row[0].confirm;
                        if (confirm == null) go.run();
                        else new Dialog(rowId + "/confirm", tr(confirm[0]), tr(confirm[1]),
                                tr(Text.key("menu.dialog.cancel", "Cancel")), tr(confirm[2]), look, go,
                                row[0]).open(Ui.this);
                    }), null);
        }

        @Override
        public RowBuilder info(String rowId, Text title, Text body) {
            return add(rowId, Row.Kind.INFO, title, body, null, null);
        }
    }
}
