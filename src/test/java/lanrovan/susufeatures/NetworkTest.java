/*
 * Drives the mod's client networking through Fabric's connection events and payload receivers and
 * checks the SuSuStatus it settles on, the handshake replies it sends and the chat warnings it
 * prints. Each test fires the play DISCONNECT event before and after it runs, so a session left by
 * one test is closed before the next starts. Handshake payloads are encoded and decoded with the
 * registered codec before they are delivered, so the wire format is exercised together with the
 * handlers.
 */
package lanrovan.susufeatures;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import lanrovan.susufeatures.dialog.ModDialogs;
import lanrovan.susufeatures.features.downloader.PackLoader;
import lanrovan.susufeatures.mixins.access.AccessClientCommonPacketListenerImpl;
import lanrovan.susufeatures.network.HandShakePayload;
import lanrovan.susufeatures.network.ModNetwork;
import lanrovan.susufeatures.util.SuSuStatus;
import lanrovan.test.Test;

import static org.junit.jupiter.api.Assertions.*;

class NetworkTest {
    /**
     * The server is of type OTHER, which the owner test expects never to promote the owner to DEV.
     */
    static final ServerData SERVER = new ServerData("Server", "play.example:25565", ServerData.Type.OTHER);

    // The listener as the accessor mixin makes it.
    static class Listener extends ClientCommonPacketListenerImpl implements AccessClientCommonPacketListenerImpl {
        Listener(ServerData serverData) {
            super(new Connection(), serverData);
        }

        @Override
        public ServerData getServerData$susu() {
            return serverData;
        }
    }

    Minecraft minecraft;

    @BeforeEach
    void connect() {
        minecraft = Host.boot();
        // Disconnecting before the test, not only after it, also clears state left by tests in
        // other classes that share the booted game.
        disconnect();
    }

    @AfterEach
    void disconnect() {
        // Reads the live player's connection, so minecraft.player must be non-null here; tests
        // that clear the player put it back before they return.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(minecraft.player.connection, minecraft);
    }

    static HandShakePayload fromServer(PayloadTypeRegistry direction, String version) {
        // Takes the codec registered for the given direction, so configuration and play payloads
        // are each decoded the way their own phase does it.
        StreamCodec<FriendlyByteBuf, HandShakePayload> codec = direction.get(HandShakePayload.TYPE);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encode(buffer, new HandShakePayload(version));
        // Decoding from the buffer just written gives a fresh payload, so the version string is
        // known to survive the round trip.
        return codec.decode(buffer);
    }

    static void play(String version) {
        // Hands the server's payload to the client as a clientbound play packet.
        ClientPlayNetworking.receive(fromServer(PayloadTypeRegistry.clientboundPlay(), version));
    }

    @org.junit.jupiter.api.Test
    void configurationHandshakeSetsMainJoinSendsVersionDisconnectClears() {
        Listener listener = new Listener(SERVER);
        ClientConfigurationConnectionEvents.INIT.invoker().on(listener, minecraft);
        // The server sends version 1.0 during configuration; the test then expects the mod to have
        // answered with its own version on the configuration channel.
        ClientConfigurationNetworking.receive(fromServer(PayloadTypeRegistry.clientboundConfiguration(), "1.0"));
        // Completing configuration after the handshake is what sets the status to MAIN and stores
        // the listener's server data.
        ClientConfigurationConnectionEvents.COMPLETE.invoker().on(listener, minecraft);
        assertEquals(SuSuStatus.MAIN, SuSuStatus.get());
        assertSame(SERVER, ModNetwork.serverData);
        assertEquals("HandShakePayload[shake=1.0]", Host.last(ClientConfigurationNetworking.SENT), "answered with the mod's version");

        // SENT keeps growing across tests, so the check compares counts before and after JOIN
        // rather than absolute sizes: exactly one play payload is expected.
        int sent = ClientPlayNetworking.SENT.size();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(minecraft.player.connection, null, minecraft);
        assertEquals(sent + 1, ClientPlayNetworking.SENT.size());

        // The chained assignment sets both the dev flag and the dev setting to true; both are
        // reset on the next line so later checks see the normal status.
        Test.IS_DEV = SuSuFeatures.getDevConfig().susuStatusNone = true;
        assertEquals(SuSuStatus.NONE, SuSuStatus.get(), "dev setting forces NONE");
        Test.IS_DEV = SuSuFeatures.getDevConfig().susuStatusNone = false;

        // Non-default values are seeded so the disconnect can be seen to reset them: the pack
        // count back to 0 and the dialog key cache cleared.
        PackLoader.loadPackCount = 3;
        ModDialogs.WITHOUT_BLUR_KEYS = List.of("x");
        ClientConfigurationConnectionEvents.DISCONNECT.invoker().on(listener, minecraft);
        assertEquals(List.of(SuSuStatus.NONE, 0), List.of(SuSuStatus.get(), PackLoader.loadPackCount));
        // Passes only when WITHOUT_BLUR_KEYS is null and the stored server data is null; while the
        // cache is still set, the string "dialog cache" becomes the non-null value and the failure
        // message.
        assertNull(ModDialogs.WITHOUT_BLUR_KEYS == null ? ModNetwork.serverData : "dialog cache");
    }

    @org.junit.jupiter.api.Test
    void ownerProfileIsDevUnlessTheServerIsOther() {
        GameProfile tester = minecraft.getGameProfile();
        // The finally block builds a fresh instance with the tester's profile and copies the
        // player and level back, because later tests read Minecraft.getInstance().
        Minecraft owner = new Minecraft(new GameProfile(new UUID(0, 0), "Owner"));
        owner.player = minecraft.player;
        try {
            ClientConfigurationConnectionEvents.COMPLETE.invoker().on(new Listener(SERVER), owner);
            assertEquals(SuSuStatus.NONE, SuSuStatus.get(), "OTHER server not promoted");
            ClientConfigurationConnectionEvents.COMPLETE.invoker().on(new Listener(new ServerData("Lan", "lan.example:25565", ServerData.Type.LAN)), owner);
            assertEquals(SuSuStatus.DEV, SuSuStatus.get());
            // Resetting to NONE means the next DEV can only come from the case without server
            // data.
            SuSuStatus.set(SuSuStatus.NONE);
            ClientConfigurationConnectionEvents.COMPLETE.invoker().on(new Listener(null), owner);
            assertEquals(SuSuStatus.DEV, SuSuStatus.get(), "no server data");
            // A handshake arriving while the owner is connected is expected to leave DEV in place
            // rather than switch to MAIN.
            ClientConfigurationNetworking.receive(fromServer(PayloadTypeRegistry.clientboundConfiguration(), "1.0"));
            assertEquals(SuSuStatus.DEV, SuSuStatus.get(), "handshake from the owner");
        } finally {
            new Minecraft(tester).player = minecraft.player;
            Minecraft.getInstance().level = minecraft.level;
        }
    }

    @org.junit.jupiter.api.Test
    void newerServerVersionWarnsOncePerSessionWithAPlayer() {
        // With an empty target the warning carries only the mod-page link, as the expected chat
        // text below shows.
        SuSuFeaturesPreLaunch.LINK_MOD_API_TARGET = "";
        var player = minecraft.player;
        // A newer version arriving with no player must not use up the session's one warning, since
        // 1.0.1 below is still expected to warn.
        minecraft.player = null;
        play("9.0");
        minecraft.player = player;
        int chat = minecraft.gui.chat.size();

        play("1.0.1");
        play("1.0.1");
        // Two newer handshakes in one session add a single chat line.
        assertEquals(chat + 1, minecraft.gui.chat.size(), "once per session");
        // The regex drops each space followed by angle-bracketed text, such as the click action
        // printed after a link, leaving only the visible words.
        assertEquals("[SuSuFeatures] Your SuSuFeatures 1.0 is outdated! [Mod page] ", Host.last(minecraft.gui.chat).replaceAll(" <[^>]*>", ""));

        // Ending the session allows the warning to appear again.
        disconnect();
        SuSuFeaturesPreLaunch.LINK_MOD_API_TARGET = "https://cdn.example/new.jar";
        play("9.0");
        // Once a target is set, the warning also offers a Download link that opens that address.
        assertTrue(Host.last(minecraft.gui.chat).contains("[Download] <OpenUrl[uri=https://cdn.example/new.jar]>"));
    }

    @org.junit.jupiter.api.Test
    void equalOrNonNumericVersionsAreIgnoredAndOlderAnsweredOnce() {
        int sent = ClientPlayNetworking.SENT.size(), chat = minecraft.gui.chat.size();
        play("1.0");
        play("one");
        // Neither an equal version nor a non-numeric one draws a reply.
        assertEquals(sent, ClientPlayNetworking.SENT.size());
        play("0.5");
        play("0.5");
        // An older server version is answered once per session, so the second 0.5 adds nothing.
        assertEquals(sent + 1, ClientPlayNetworking.SENT.size());
        // Index sent is the first entry added during this test, which must carry the client's 1.0.
        assertEquals(new HandShakePayload("1.0"), ClientPlayNetworking.SENT.get(sent));
        assertEquals(chat, minecraft.gui.chat.size());
    }
}
