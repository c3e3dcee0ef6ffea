/*
 * Registers a client-side command tree, /susufeat panorama, through Fabric's client command
 * callback, so it runs on the client. Bare panorama and panorama create both build a panorama
 * named SuSuPanorama. panorama create <name> uses the given name instead. panorama load applies
 * the panorama pack held in Panorama.panoramaRPToLoad.
 */
package lanrovan.susufeatures.commands;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import lanrovan.susufeatures.features.panorama.Panorama;
import lanrovan.susufeatures.util.Chat;

public class Commands {
    public static void init() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommands.literal("susufeat")
                        .then(ClientCommands.literal("panorama")
                                .executes(commandContext -> {
                                    Panorama.createPanorama("SuSuPanorama");
                                    return 1;
                                })
                                .then(ClientCommands.literal("create").executes(commandContext -> {
                                    Panorama.createPanorama("SuSuPanorama");
                                    return 1;
                                }).then(ClientCommands.argument("name", StringArgumentType.string()).executes(commandContext -> {
                                    // StringArgumentType.string() accepts one word or a quoted
                                    // phrase, so a name with spaces must be quoted, e.g. "my
                                    // pano".
                                    String name = commandContext.getArgument("name", String.class);
                                    Panorama.createPanorama(name);
                                    return 1;
                                })))
                                .then(ClientCommands.literal("load").executes(commandContext -> {
                                    // A null field means no finished panorama is cached or one is
                                    // still loading, so the player gets a yellow warning instead
                                    // of a load.
                                    if (Panorama.panoramaRPToLoad == null) {
                                        commandContext.getSource().sendFeedback(Chat.PREFIX.copy().append(Component.translatable("В кэше нету готовых панорам или загрузка в процессе!").withStyle(ChatFormatting.YELLOW)));
                                    } else {
                                        Panorama.loadPanorama();
                                    }

                                    // Returns 1 as Brigadier's success count on both branches,
                                    // including when only the warning was sent.
                                    return 1;
                                }))))
        );
    }
}
