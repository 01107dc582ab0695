/*
 * Modifier bits, the key codes the menu reacts to, and the mouse buttons.
 */
package punchy.client.menu.core;

public interface InputEvent {
    int SHIFT = 1;
    int CTRL = 2;
    int KEY_ESCAPE = 256;
    int KEY_ENTER = 257;
    int KEY_BACKSPACE = 259;
    int KEY_Y = 89;
    int KEY_Z = 90;

    enum Button {
        LEFT, RIGHT, MIDDLE
    }
}
