/*
 * A single-line text input. Printable characters are appended and Backspace removes the last one,
 * with each change going straight to onChange. Painting shows the placeholder while the text is
 * empty. When focused it adds a trailing underscore and drops leading characters until the line
 * fits.
 */
package punchy.client.menu.core.ui;

import java.util.function.Consumer;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class TextField extends Control {
    private final String placeholder;
    private final Consumer<String> onChange;
    private String text = "";

    public TextField(String id, String placeholder, Consumer<String> onChange) {
        super(id);
        this.placeholder = placeholder;
        this.onChange = onChange;
    }

    public String text() {
        return text;
    }

    @Override
    public int preferredWidth(Painter p) {
        return 120;
    }

    @Override
    protected boolean act(float px, float py) {
        return true;
    }

    @Override
    public boolean key(int key, int mods) {
        // Only Backspace is handled. Other keys return false, so the Ui can offer them to the top
        // popup or to the Ctrl+Z/Y undo shortcuts.
        if (key != InputEvent.KEY_BACKSPACE) return false;
        // On empty text, Backspace is still consumed but onChange is not called.
        if (!text.isEmpty()) onChange.accept(text = text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public boolean typed(char c) {
        // Control characters below space are refused and left to other handlers.
        if (c < ' ') return false;
        onChange.accept(text += c);
        return true;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        p.fill(x, y, w, h, theme.background());
        p.outline(x, y, w, h, focused() ? theme.accent() : theme.border());
        // Characters are trimmed from the front so the end being typed stays visible within w - 8.
        String shown = text + (focused() ? "_" : "");
        while (p.width(shown, 0) > w - 8) shown = shown.substring(1);
        p.text(text.isEmpty() ? placeholder : shown, x + 4, y + 5,
                text.isEmpty() ? theme.text3() : theme.text(), 0);
    }
}
