package net.fabricmc.fabric.api.client.command.v2;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Stand-in for Fabric API's client command source: feedback goes to the chat (here, a consumer). */
public final class FabricClientCommandSource {
    private final Minecraft client;
    private final Consumer<Component> chat;

    public FabricClientCommandSource(Minecraft client, Consumer<Component> chat) {
        this.client = client;
        this.chat = chat;
    }

    public Minecraft getClient() {
        return client;
    }

    public void sendFeedback(Component message) {
        chat.accept(message);
    }
}
