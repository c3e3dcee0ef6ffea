/*
 * Sets up a version handshake between this client and a server, and keeps the session state that
 * the rest of the mod reads. init registers one payload type for both directions in the
 * configuration and play phases, plus a shared receiver and connection listeners. The
 * configuration phase decides the status: a server handshake sets MAIN or DEV, and the client
 * replies with its version. On play join the client sends its version only if a status was set. In
 * play, an incoming version is compared with the local one at most once per connection. Both
 * disconnect events clear the status, caches and serverData.
 */
package lanrovan.susufeatures.network;

import java.net.URI;

import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.VersionParsingException;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;

import lanrovan.susufeatures.SuSuFeatures;
import lanrovan.susufeatures.SuSuFeaturesPreLaunch;
import lanrovan.susufeatures.dialog.ModDialogs;
import lanrovan.susufeatures.features.downloader.PackLoader;
import lanrovan.susufeatures.mixins.access.AccessClientCommonPacketListenerImpl;
import lanrovan.susufeatures.util.Chat;
import lanrovan.susufeatures.util.ModUtil;
import lanrovan.susufeatures.util.SuSuStatus;

public class ModNetwork {

    /**
     * Server entry of the current connection, taken from the configuration handler; null when
     * disconnected or when the handler has none.
     */
    public static ServerData serverData;

    /**
     * Must run before any connection, since payloads can only be sent or received once their type
     * is registered for that phase and direction.
     */
    @SuppressWarnings("UnstableApiUsage")
    public static void init() {

        // Register the packet
        // Config
        PayloadTypeRegistry.clientboundConfiguration().register(HandShakePayload.TYPE, HandShakePayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundConfiguration().register(HandShakePayload.TYPE, HandShakePayload.STREAM_CODEC);
        // Play
        PayloadTypeRegistry.clientboundPlay().register(HandShakePayload.TYPE, HandShakePayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(HandShakePayload.TYPE, HandShakePayload.STREAM_CODEC);

        // Register the client-side receivers
        // Config
        ClientConfigurationNetworking.registerGlobalReceiver(HandShakePayload.TYPE, new HandShakePacketHandler());
        // Play
        ClientPlayNetworking.registerGlobalReceiver(HandShakePayload.TYPE, new HandShakePacketHandler());

        // Leaving during configuration resets the same state as a play disconnect except hasCheck,
        // which is only set during play.
        ClientConfigurationConnectionEvents.DISCONNECT.register((handler, client) -> {
            SuSuStatus.set(SuSuStatus.NONE);
            PackLoader.resetCache();
            ModDialogs.resetCache();
            serverData = null;
        });
        // Captured at INIT so serverData is already available while configuration packets,
        // including the handshake, are being handled.
        ClientConfigurationConnectionEvents.INIT.register((handler, client) -> serverData = ((AccessClientCommonPacketListenerImpl) handler).getServerData$susu());
        ClientConfigurationConnectionEvents.COMPLETE.register((handler, client) -> {
            serverData = ((AccessClientCommonPacketListenerImpl) handler).getServerData$susu();
            // Applies only when no server handshake set a status and the connection is not of type
            // OTHER (or has no server data); then the profile check in isMe can still turn on DEV.
            if (SuSuStatus.is(SuSuStatus.NONE) && (serverData == null || !serverData.type().equals(ServerData.Type.OTHER))) {
                if (ModUtil.isMe()) {
                    SuSuStatus.set(SuSuStatus.DEV);
                }
            }
        });

        // Shake hand with server
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (!SuSuStatus.is(SuSuStatus.NONE)) {
                ClientPlayNetworking.send(new HandShakePayload(SuSuFeatures.VERSION));
            }
        });

        // Clear Status flag
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            SuSuStatus.set(SuSuStatus.NONE);
            PackLoader.resetCache();
            ModDialogs.resetCache();
            serverData = null;
            HandShakePacketHandler.hasCheck = false;
        });

        SuSuFeatures.LOGGER.info("Registering Network");
    }

    /**
     * One class serves both phases: the configuration overload sets the status and replies, the
     * play overload compares versions.
     */
    public static class HandShakePacketHandler implements ClientConfigurationNetworking.ConfigurationPayloadHandler<HandShakePayload>, ClientPlayNetworking.PlayPayloadHandler<HandShakePayload> {
        /**
         * Static, so the two handler instances share one flag; it is cleared only on play
         * disconnect, which limits the version check to one result per connection.
         */
        private static boolean hasCheck = false;

        @Override
        public void receive(HandShakePayload payload, ClientConfigurationNetworking.Context context) {
            // Receiving any handshake during configuration marks the server as one that runs the
            // mod; the payload content is not read here.
            if (ModUtil.isMe()) {
                SuSuStatus.set(SuSuStatus.DEV);
            } else SuSuStatus.set(SuSuStatus.MAIN);
            ClientConfigurationNetworking.send(new HandShakePayload(SuSuFeatures.VERSION));
        }

        @Override
        public void receive(HandShakePayload payload, ClientPlayNetworking.Context context) {
            checkVersion(payload);
        }

        private void checkVersion(HandShakePayload payload) {
            // Equal version strings skip parsing, and the check is not marked done, so a later
            // payload with another version is still compared.
            if (hasCheck || (payload.shake().equals(SuSuFeatures.VERSION))) {
                return;
            }

            try {
                // Versions compare part by part, so "1.10" is newer than "1.9"; versions that do not
                // parse are ignored.
                if (Version.parse(SuSuFeatures.VERSION).compareTo(Version.parse(payload.shake())) < 0) {
                    // Without a player the message could not be shown, so hasCheck stays false and
                    // the next play payload retries the warning.
                    if (Minecraft.getInstance().player != null) {
                        Chat.sendMessage(Component.empty()
                                .append(Component.translatable("gui.susufeatures.outdate_version", SuSuFeatures.MOD_NAME, SuSuFeatures.VERSION).withStyle(ChatFormatting.RED))
                                .append(CommonComponents.space())
                                .append(Component.translatable("gui.susufeatures.mod_browser_page").setStyle(Style.EMPTY.applyFormat(ChatFormatting.GREEN)
                                        .withHoverEvent(new HoverEvent.ShowText(Component.translatable("gui.susufeatures.open_modrinth").withStyle(ChatFormatting.GREEN)))
                                        .withClickEvent(new ClickEvent.OpenUrl(URI.create(ModUtil.SUSUFEATURES_MODRINTH)))))
                                .append(CommonComponents.space())
                                .append(SuSuFeaturesPreLaunch.LINK_MOD_API_TARGET.isBlank() ? Component.empty() : Component.translatable("gui.susufeatures.download").setStyle(Style.EMPTY.applyFormat(ChatFormatting.GREEN)
                                        .withHoverEvent(new HoverEvent.ShowText(Component.translatable("gui.susufeatures.download_modrinth_directly").withStyle(ChatFormatting.GREEN)))
                                        .withClickEvent(new ClickEvent.OpenUrl(URI.create(SuSuFeaturesPreLaunch.LINK_MOD_API_TARGET))))));
                        hasCheck = true;
                    }
                } else {
                    ClientPlayNetworking.send(new HandShakePayload(SuSuFeatures.VERSION));
                    hasCheck = true;
                }
            } catch (VersionParsingException ignored) {
            }

        }


    }

}
