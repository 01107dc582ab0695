/*
 * A dialog with one text field and a hint line under it. The hint is repainted from the field's
 * current text, so it follows typing. Opening focuses the field. Confirming hands the callback the
 * stripped text, or the fallback when the field is blank, and calls nothing when that result is
 * empty.
 */
package punchy.client.menu.punchy;

import java.util.function.Consumer;
import java.util.function.Function;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;
import punchy.client.menu.core.ui.Button;
import punchy.client.menu.core.ui.Dialog;
import punchy.client.menu.core.ui.TextField;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.core.ui.Widget;

/** Asks for a name, with a hint under it; confirming passes on the stripped name, else the non-empty fallback. */
final class NameDialog extends Dialog {
    private final TextField field;
    private final String fallbackName;
    private final Consumer<String> onConfirm;

    NameDialog(String id, String title, String placeholder, String cancel, String confirm, String fallbackName,
               Function<String, String> hint, Consumer<String> onConfirm, Widget opener) {
        super(id, title, "", cancel, confirm, Button.Style.PRIMARY, null, opener);
        this.fallbackName = fallbackName;
        this.onConfirm = onConfirm;
        // The field's change callback does nothing; its text is read only when painting the hint
        // and on confirm.
        field = new TextField(id + "/name", placeholder, typed -> {});
        add(field, 18);
        add(new Widget(id + "/hint") {
            @Override
            public void paint(Painter p, Theme theme) {
                p.text(p.fit(hint.apply(field.text()), w, 0), x, y, theme.text2(), 0);
            }
        }, 10);
    }

    @Override
    public void open(Ui ui) {
        super.open(ui);
        ui.focus(field);
    }

    @Override
    protected void confirmed() {
        // Whitespace-only input takes the fallback as given, unstripped, so an empty fallback
        // means confirm does nothing.
        String name = field.text().isBlank() ? fallbackName : field.text().strip();
        if (!name.isEmpty()) {
            onConfirm.accept(name);
        }
    }
}
