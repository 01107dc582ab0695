/*
 * Modal confirm dialog drawn over a dimmed canvas. It shows a bold title, the body wrapped to 240
 * px, any added widgets stacked below, and confirm and cancel buttons at the bottom right. parts
 * always starts with confirm then cancel, and place relies on that order to tell the buttons apart
 * from added widgets.
 */
package punchy.client.menu.core.ui;

import java.util.ArrayList;
import java.util.List;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class Dialog extends Popup {
    private final String title;
    private final String body;
    private final Runnable onConfirm;
    private final List<Widget> parts = new ArrayList<>();
    private List<String> lines = List.of();

    public Dialog(String id, String title, String body, String cancelLabel, String confirmLabel,
                  Button.Style confirmStyle, Runnable onConfirm, Widget opener) {
        super(id, opener);
        this.title = title;
        this.body = body;
        this.onConfirm = onConfirm;
        parts.add(new Button(id + "/confirm", confirmLabel, confirmStyle, this::confirm));
        parts.add(new Button(id + "/cancel", cancelLabel, Button.Style.SECONDARY, this::cancel));
    }

    public void open(Ui ui) {
        ui.openPopup(this);
    }

    protected void add(Widget widget, int height) {
        widget.h = height;
        parts.add(widget);
    }

    public void confirm() {
        // The dialog is closed before confirmed runs, so it is already gone when the callback
        // acts.
        ui.close(this);
        confirmed();
    }

    /**
     * Hook for subclasses; by default it runs onConfirm when one was given.
     */
    protected void confirmed() {
        if (onConfirm != null) onConfirm.run();
    }

    @Override
    public List<? extends Widget> children() {
        return parts;
    }

    @Override
    public void place(Painter p, Rect canvas) {
        lines = p.wrap(body, 240, 0);
        // The dialog is 260 wide and centered horizontally, with its top at a quarter of the
        // canvas height. Height starts at 30 plus 11 per body line; for example, three lines give
        // 63.
        setBounds((canvas.w() - 260) / 2, canvas.h() / 4, 260, 30 + lines.size() * 11);
        // Added widgets stack from the current bottom, 240 wide. Each one grows h by its own
        // height plus 4.
        for (Widget part : parts.subList(2, parts.size())) {
            part.setBounds(x + 10, y + h, 240, part.h);
            h += part.h + 4;
        }
        float bx = x + w - 10;
        // Buttons run right to left from 10 px inside the right edge with 6 px between them, so
        // confirm ends up rightmost. They are 18 high and sit 6 above the current bottom; the
        // final 22 makes room for them.
        for (Widget button : parts.subList(0, 2)) {
            float bw = ((Button) button).preferredWidth(p);
            button.setBounds(bx -= bw, y + h - 6, bw, 18);
            bx -= 6;
        }
        h += 22;
    }

    @Override
    public boolean press(float px, float py, InputEvent.Button button, int mods, int clicks) {
        // Every part under the pointer gets the press. The result is true whatever was hit,
        // including clicks outside the dialog.
        for (Widget part : parts) {
            if (part.contains(px, py)) part.press(px, py, button, mods, clicks);
        }
        return true;
    }

    @Override
    public boolean key(int key, int mods) {
        // Enter confirms; every other key, Escape included, is reported unhandled here.
        if (key == InputEvent.KEY_ENTER) confirm();
        return key == InputEvent.KEY_ENTER;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        p.fill(0, 0, ui.canvas().w(), ui.canvas().h(), 0x90000000);
        p.fill(x, y, w, h, theme.sidebar());
        p.text(p.fit(title, 240, Painter.BOLD), x + 10, y + 10, theme.text(), Painter.BOLD);
        for (int i = 0; i < lines.size(); i++) p.text(lines.get(i), x + 10, y + 26 + i * 11, theme.text2(), 0);
        parts.forEach(part -> part.paint(p, theme));
    }
}
