// Stand-in for Fabric's Knot client start: boots the mods in a plain stand-in game, then reads typed lines (a /command, or a key mapping's name to press it for one client tick).
package net.fabricmc.loader.impl.launch.knot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;

/**
 * Unlike Fabric's KnotClient, whose main only hands the client launch to Knot's class loader, this
 * boots the mods directly on the class path and then feeds typed lines to the client thread.
 */
public class KnotClient {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    /**
     * The typed lines are read on their own thread and handed to the client thread, which runs the game loop.
     */
    public static void main(String[] args) {
        Minecraft minecraft = boot(args);
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String typed = line.strip();
                    minecraft.execute(() -> input(typed));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            minecraft.execute(() -> System.exit(0));
        }, "Input");
        reader.setDaemon(true);
        reader.start();
        minecraft.run();
    }

    /**
     * Everything before input: pre-launch and client entrypoints, client commands, a local world.
     */
    public static Minecraft boot(String... args) {
        FabricLoaderImpl.INSTANCE.setLaunchArguments(args);
        List<String> list = List.of(args);
        int user = list.indexOf("--username"), uuid = list.indexOf("--uuid");
        String name = user >= 0 ? args[user + 1] : "Player";
        UUID id = uuid >= 0 ? UUID.fromString(args[uuid + 1]) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));

        FabricLoader.getInstance().getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        Minecraft minecraft = new Minecraft(new GameProfile(id, name));
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        RegistryAccess registries = new RegistryAccess().add(Registries.DIALOG, new Registry<>());
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, registries);
        minecraft.level = new Object();
        minecraft.player = new LocalPlayer(new ClientPacketListener(new Connection(), null, registries));
        return minecraft;
    }

    public static void input(String line) {
        KeyMapping key = KeyMappingHelper.KEYS.get(line);
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), new FabricClientCommandSource());
            } catch (RuntimeException e) {
                System.out.println("[Error] " + e.getMessage() + ": " + line);
            }
        } else if (key != null) {
            key.setDown(true);
            Minecraft.getInstance().tick();
            key.setDown(false);
            Minecraft.getInstance().tick();
        } else if (!line.isEmpty()) {
            System.out.println("[Error] Unknown input: " + line);
        }
    }
}
