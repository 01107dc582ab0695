/*
 * Sets up the loader and client in the constructor and calls entrypoints directly on the calling
 * thread, with no game window or loop.
 */
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.PackType;

/**
 * Stand-in for Fabric Loader's client launcher: calls the {@code client} entrypoints of the {@code fabric.mod.json}
 * files on the class path and loads the resources (no mixins); {@code main} runs its arguments as chat commands.
 */
public final class KnotClient {
    public final Minecraft client;
    /** What the commands answered in chat, in order. */
    public final List<String> chat = new ArrayList<>();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final Path gameDir;

    public KnotClient(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        Files.createDirectories(gameDir);
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners().clear();
        ResourceManagerHelper.BUILTIN_PACKS.clear();
        ClientCommandRegistrationCallback.EVENT.listeners().clear();
        FabricLoader loader = new FabricLoader(gameDir);
        loader.addMod(new ModContainer("minecraft", "1.21.11", null));
        loader.addMod(new ModContainer("fabricloader", "0.18.1", null));
        client = new Minecraft(gameDir.toFile());

        List<String> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
            Path file = Path.of(url.toURI());
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            loader.addMod(new ModContainer(json.get("id").getAsString(), json.get("version").getAsString(),
                    file.getParent()));
            JsonObject points = json.getAsJsonObject("entrypoints");
            if (points != null && points.has("client")) {
                points.getAsJsonArray("client").forEach(e -> entrypoints.add(e.getAsString()));
            }
        }
        // Only client entrypoints run, each a class name with a no-arg constructor; real Fabric
        // Loader also runs main entrypoints first and accepts method references and adapter
        // objects.
        for (String name : entrypoints) {
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        client.reloadResourcePacks().join();
        // Listeners get null as their second argument, where Fabric API passes a command build
        // context.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(commands, null));
    }

    /** Runs a chat command ({@code /...}); an error answers in chat. */
    public void chat(String line) {
        try {
            commands.execute(line.substring(1), new FabricClientCommandSource(client, c -> chat.add(c.getString())));
        } catch (CommandSyntaxException e) {
            chat.add(e.getMessage());
        }
    }

    /** Renders one frame of the open screen to {@code screen.png}; {@code null} when no screen is open. */
    public Path screenshot() throws IOException {
        Screen screen = client.gui.screen();
        if (screen == null) {
            return null;
        }
        GuiGraphics graphics = new GuiGraphics(Gui.WIDTH, Gui.HEIGHT);
        screen.render(graphics, -1, -1, 0);
        Path file = gameDir.resolve("screen.png");
        ImageIO.write(graphics.image(), "png", file.toFile());
        return file;
    }

    public static void main(String[] args) throws Exception {
        KnotClient launcher = new KnotClient(Path.of("run"));
        for (String line : args) {
            launcher.chat(line);
        }
        launcher.chat.forEach(line -> System.out.println("[CHAT] " + line));
        Path png = launcher.screenshot();
        if (png != null) {
            System.out.println("Screen written to " + png);
        }
    }
}
