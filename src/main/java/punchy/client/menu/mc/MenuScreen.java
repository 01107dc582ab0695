/*
 * Hosts the menu `Ui` as a game screen. `init` builds the host, `Ui`, backend and source once.
 * Each render reads the source's scale, scales the pose by it, and paints the `Ui` in menu units.
 * Mouse input is divided by the same scale before reaching the `Ui`, and closing returns to the
 * screen that opened the menu.
 */
package punchy.client.menu.mc;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.ui.MenuSource;
import punchy.client.menu.core.ui.Ui;
import punchy.client.menu.punchy.MenuPrefs;
import punchy.client.menu.punchy.PunchyMenu;

public class MenuScreen extends Screen {
    private final Screen parent;
    private Ui ui;
    private MenuSource source;
    /**
     * Starts at 1 and is refreshed on every render, so input before the first frame is not scaled.
     */
    private float scale = 1;

    public MenuScreen(Screen parent) {
        super(Component.literal("Menu"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // `init` runs again when the window resizes; the guard keeps the existing `Ui`, its page
        // and state.
        if (ui != null) return;
        LoaderHost host = new LoaderHost();
        ui = new Ui(host);
        ui.onExit(this::onClose);
        source = new PunchySource(new PunchyMenu(ui, host, new GameBackend(), new GameEra(ui), MenuPrefs.load()));
        ui.load(source);
    }

    private float menu(double v) {
        // Screen to menu units: at scale 1.25, mouse x 250 becomes 200.
        return (float) (v / scale);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A non-positive scale falls back to 1, so `menu()` never divides by zero.
        scale = source.scale() > 0 ? source.scale() : 1;
        // Hover is only updated for a non-negative mouse x.
        if (mouseX >= 0) ui.move(menu(mouseX), menu(mouseY));
        graphics.pose().pushMatrix().scale(scale);
        // The painted area shrinks by the scale; a 500-wide screen at 1.25 gives the `Ui` 400
        // units.
        ui.paint(new GuiPainter(graphics, minecraft.font), width / scale, height / scale);
        graphics.pose().popMatrix();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only buttons 0 to 2 are passed on, each mapped to the `InputEvent.Button` constant at
        // that ordinal; higher buttons are reported unhandled.
        return button < 3 && ui.press(menu(mouseX), menu(mouseY), InputEvent.Button.values()[button], 0);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        ui.drag(menu(mouseX), menu(mouseY));
        // Drags and releases are always reported as handled, whatever the `Ui` does with them.
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        ui.release(menu(mouseX), menu(mouseY));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return ui.scroll(menu(mouseX), menu(mouseY), scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return ui.key(keyCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return ui.typed(codePoint);
    }

    @Override
    public void tick() {
        ui.tick();
    }

    @Override
    public boolean isPauseScreen() {
        return source.pauseScreen();
    }

    @Override
    public void onClose() {
        // Wired to the `Ui`'s exit in `init`, so the menu's own exit also returns to the parent.
        minecraft.gui.setScreen(parent);
    }

    @Override
    public void removed() {
        // Runs when the screen leaves, whether closed or replaced, letting the `Ui` finish up.
        ui.closed();
    }
}
