/*
 * Clickable button. A press runs its action and always reports it handled. Its preferred width is
 * the label width plus 16 px of padding.
 */
package punchy.client.menu.core.ui;

import punchy.client.menu.core.Painter;
import punchy.client.menu.core.Theme;

public class Button extends Control {
    public enum Style {
        PRIMARY, SECONDARY, DESTRUCTIVE
    }

    String label;
    private final Style style;
    private final Runnable action;

    public Button(String id, String label, Style style, Runnable action) {
        super(id);
        this.label = label;
        this.style = style;
        this.action = action;
    }

    @Override
    public int preferredWidth(Painter p) {
        return p.width(label, 0) + 16;
    }

    @Override
    protected boolean act(float px, float py) {
        action.run();
        return true;
    }

    @Override
    public void paint(Painter p, Theme theme) {
        // Primary and destructive buttons keep their accent or danger fill while hovered; only
        // secondary buttons show the hover color.
        box(p, theme, style == Style.PRIMARY ? theme.accent() : style == Style.DESTRUCTIVE ? theme.danger()
                : hovered() ? theme.hover() : theme.surface(), label, -1);
    }
}
