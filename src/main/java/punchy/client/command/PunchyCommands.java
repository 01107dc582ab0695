/*
 * Registers the client-side /punchy command tree through Fabric's client command callback. Plain
 * /punchy opens the config screen with no parent screen. /punchy debug flips the debug position
 * display and reports its new state as chat feedback.
 */
package punchy.client.command;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.mojang.brigadier.Command;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.network.chat.Component;

import punchy.client.config.PunchyConfigScreen;
import punchy.client.debug.PunchyDebug;

/** The {@code /punchy} client commands. */
public final class PunchyCommands {
    private PunchyCommands() {}

    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                literal("punchy")
                        .executes(ctx -> {
                            ctx.getSource().getClient().gui.setScreen(new PunchyConfigScreen(null));
                            return Command.SINGLE_SUCCESS;
                        })
                        .then(literal("debug").executes(ctx -> {
                            // The returned flag picks the feedback word: true gives "on", false
                            // gives "off".
                            boolean on = PunchyDebug.toggleDebugPosition();
                            ctx.getSource().sendFeedback(Component.literal(
                                    "Punchy debug position: " + (on ? "on" : "off")));
                            // SINGLE_SUCCESS is Brigadier's result value for a command that ran
                            // once.
                            return Command.SINGLE_SUCCESS;
                        }))));
    }
}
