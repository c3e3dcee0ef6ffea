/*
 * Checks the resource-pack loader against a loopback HttpServer that serves in-memory files. It
 * judges the loader by the ServerboundResourcePackPacket actions sent on the test Connection, the
 * packs left selected, the toasts and the resource reload count. push() feeds each push packet to
 * MixinPackLoader with a fresh CallbackInfo and records the uncancelled ones in vanilla, while
 * bundle() first offers a whole bundle to MixinBundlePacket. FILES and DOWNLOADS are shared with
 * the server's handler thread, reset() clears loader, config and pack-file state before each test,
 * and later results are awaited through Host.await.
 */
package lanrovan.susufeatures.mixins.loader;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.network.protocol.common.ServerboundResourcePackPacket;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.server.packs.repository.PackRepository;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanrovan.susufeatures.Host;
import lanrovan.susufeatures.SuSuFeatures;
import lanrovan.susufeatures.features.downloader.PackLoader;
import lanrovan.susufeatures.network.ModNetwork;
import lanrovan.susufeatures.util.SuSuStatus;

import static net.minecraft.network.protocol.common.ServerboundResourcePackPacket.Action.*;
import static org.junit.jupiter.api.Assertions.*;

class PackLoaderTest {
    /**
     * ADD ends in beef and OLD_ADD in 3cac, the suffixes of the SuSuAddPack-beef.zip and
     * SuSuAddPack-3cac names used below.
     */
    static final UUID MAIN = PackLoader.SUSU_PACK_ID, ADD = UUID.fromString("00000000-0000-0000-0000-00000000beef"),
            OLD_ADD = UUID.fromString("00000000-0000-0000-0000-000000003cac");
    /**
     * Keyed by request path with its leading slash, e.g. "/main.zip"; it is concurrent because the
     * handler thread reads what the tests write.
     */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /**
     * Counts every request, 404s included, so an unchanged count means no request was made at all.
     */
    static final AtomicInteger DOWNLOADS = new AtomicInteger();
    static HttpServer server;

    Minecraft minecraft;
    PackRepository repository;
    Connection connection = new Connection();
    List<ClientboundResourcePackPushPacket> vanilla = new CopyOnWriteArrayList<>();
    /**
     * Catches calls to the one-argument handler, so a fallback the loader makes after cancelling a
     * push still lands in vanilla.
     */
    MixinPackLoader listener = new MixinPackLoader(connection) {
        @Override
        public void handleResourcePackPush(ClientboundResourcePackPushPacket packet) {
            vanilla.add(packet);
        }
    };

    @BeforeAll
    static void serve() throws IOException {
        // Port 0 lets the system pick a free port, which pack() reads back for its URLs.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = FILES.get(exchange.getRequestURI().getPath());
            DOWNLOADS.incrementAndGet();
            // A length of -1 means no body, so unknown paths get an empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @BeforeEach
    void reset() {
        minecraft = Host.boot();
        repository = minecraft.getResourcePackRepository();
        // Also called mid-test, after which pushes are taken again even after a failure.
        PackLoader.resetCache();
        minecraft.gui.toastManager().toasts.clear();
        SuSuStatus.set(SuSuStatus.MAIN);
        SuSuFeatures.getConfig().resPackCache.clear();
        SuSuFeatures.getConfig().usePackLoaderOnOther = false;
        // Removes SuSu packs and server-named ones such as play.example_25565.zip; listFiles gives
        // null if the folder is missing, hence the empty-array fallback.
        File[] packs = new File("resourcepacks").listFiles((dir, name) -> name.startsWith("SuSu") || name.endsWith("_25565.zip"));
        for (File pack : packs == null ? new File[0] : packs) pack.delete();
        repository.reload();
    }

    static ClientboundResourcePackPushPacket pack(UUID id, String file) throws Exception {
        byte[] bytes = ("pack " + file).getBytes();
        FILES.put("/" + file, bytes);
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        return new ClientboundResourcePackPushPacket(id, "http://127.0.0.1:" + server.getAddress().getPort() + "/" + file, hash);
    }

    // The game's handler: the mixin first, vanilla unless it cancelled.
    boolean push(ClientboundResourcePackPushPacket packet) {
        // A fresh CallbackInfo per call keeps one push's cancellation from carrying into the next.
        CallbackInfo ci = new CallbackInfo();
        listener.handleResourcePackPush(packet, ci);
        if (!ci.isCancelled()) vanilla.add(packet);
        return ci.isCancelled();
    }

    /**
     * Only the bundle handler runs; the packets inside are not pushed, so the tests push each one
     * afterwards.
     */
    void bundle(Packet<?>... packets) {
        new MixinBundlePacket() {
        }.handleBundlePacket(new ClientboundBundlePacket(List.of(packets)), new CallbackInfo());
    }

    List<ServerboundResourcePackPacket.Action> actions(UUID id) {
        // Casts every sent packet, so only resource-pack responses may be sent; the send order is
        // kept.
        return connection.sent.stream().map(ServerboundResourcePackPacket.class::cast).filter(p -> p.id().equals(id)).map(ServerboundResourcePackPacket::action).toList();
    }

    void loaded(UUID id) {
        Host.await(() -> actions(id).contains(SUCCESSFULLY_LOADED));
    }

    /**
     * Needs a prior pack() for file, whose bytes it writes; the reload lets addPack find the new
     * zip.
     */
    void cached(String file, String name) throws IOException {
        Files.write(Path.of("resourcepacks", name + ".zip"), FILES.get("/" + file));
        SuSuFeatures.getConfig().resPackCache.add(name);
        repository.reload();
        repository.addPack("file/" + name + ".zip");
    }

    @Test
    void packIsDownloadedAppliedThenReusedFromCache() throws Exception {
        ClientboundResourcePackPushPacket main = pack(MAIN, "main.zip");
        int reloads = minecraft.resourceReloads;
        assertTrue(push(main));
        // SuSuResPack is the cache name for MAIN's pack.
        Host.await(() -> SuSuFeatures.getConfig().resPackCache.contains("SuSuResPack"));
        assertEquals(List.of(ACCEPTED, DOWNLOADED, SUCCESSFULLY_LOADED), actions(MAIN));
        assertTrue(repository.getSelectedIds().contains("file/SuSuResPack.zip") && minecraft.options.resourcePacks.contains("file/SuSuResPack.zip"));
        assertEquals(reloads + 1, minecraft.resourceReloads);
        assertEquals("Applying the server resource pack...", minecraft.gui.toastManager().toasts.values().iterator().next().getString());

        int downloads = DOWNLOADS.get();
        // Leaves only the second push's actions in sent.
        connection.sent.clear();
        push(main);
        // Checked without waiting: an already selected pack is expected to report all three
        // actions during push itself.
        assertEquals(List.of(ACCEPTED, DOWNLOADED, SUCCESSFULLY_LOADED), actions(MAIN), "selected: applied at once");
        // Deselected, so the next push must select and reload again, this time from the cached
        // file without a download.
        repository.removePack("file/SuSuResPack.zip");
        push(main);
        loaded(MAIN);
        assertTrue(repository.getSelectedIds().contains("file/SuSuResPack.zip"));
        assertEquals(reloads + 2, minecraft.resourceReloads);
        assertEquals(downloads, DOWNLOADS.get(), "reused, not downloaded");
    }

    @Test
    void failedDownloadsFallBackToVanillaOnce() throws Exception {
        ClientboundResourcePackPushPacket main = pack(MAIN, "main.zip");
        // The hash "0123" cannot match the served bytes, so the download is expected to fail and
        // the push to reach vanilla, which is awaited.
        assertTrue(push(new ClientboundResourcePackPushPacket(MAIN, main.url(), "0123")));
        Host.await(() -> !vanilla.isEmpty());
        assertEquals(List.of(ACCEPTED, FAILED_DOWNLOAD), actions(MAIN));
        assertFalse(Path.of("resourcepacks/SuSuResPack.zip").toFile().exists(), "a wrong hash deletes the file");
        assertEquals("The server resource pack could not be loaded", minecraft.gui.toastManager().toasts.values().iterator().next().getString());
        // Not cancelled, so push() adds main to vanilla itself, hence the clear below.
        assertFalse(push(main), "after a failure vanilla handles the pushes");

        PackLoader.resetCache();
        vanilla.clear();
        // Bundled with main; both pushes are cancelled, yet only the ftp pack is expected to reach
        // vanilla while main loads over HTTP.
        ClientboundResourcePackPushPacket ftp = new ClientboundResourcePackPushPacket(ADD, "ftp://127.0.0.1/main.zip", main.hash());
        bundle(ftp, main);
        assertTrue(push(ftp));
        push(main);
        loaded(MAIN);
        assertEquals(List.of(ftp), vanilla);
    }

    @Test
    void statusNoneLeavesPacksToVanillaUnlessOptedIn() throws Exception {
        SuSuStatus.set(SuSuStatus.NONE);
        ClientboundResourcePackPushPacket main = pack(MAIN, "main.zip");
        assertFalse(push(main));
        SuSuFeatures.getConfig().usePackLoaderOnOther = true;
        assertTrue(push(main));
        loaded(MAIN);
    }

    @Test
    void aLonePackIsNamedAfterTheServer() throws Exception {
        // Port 25565 gives the _25565 suffix of the file name checked below.
        ModNetwork.serverData = new ServerData("Server", "play.example:25565", ServerData.Type.OTHER);
        push(pack(OLD_ADD, "other.zip"));
        loaded(OLD_ADD);
        assertTrue(Path.of("resourcepacks/play.example_25565.zip").toFile().exists(), "one pack: named after the server");
        ModNetwork.serverData = null;
    }

    @Test
    void bundleReconcilesTheSelectedSuSuPacks() throws Exception {
        ClientboundResourcePackPushPacket main = pack(MAIN, "main.zip"), oldAdd = pack(OLD_ADD, "old.zip"), add = pack(ADD, "add.zip");
        cached("main.zip", "SuSuResPack");
        cached("old.zip", "SuSuAddPack-3cac");
        int reloads = minecraft.resourceReloads;

        // The already selected set is offered again, so nothing is deselected or reloaded.
        bundle(main, oldAdd);
        push(main);
        push(oldAdd);
        assertEquals(List.of(ACCEPTED, DOWNLOADED, SUCCESSFULLY_LOADED), actions(OLD_ADD));
        assertEquals(2, repository.getSelectedIds().size(), "same set: nothing deselected");
        assertEquals(reloads, minecraft.resourceReloads, "nor reloaded");

        // A different set deselects everything, checked without waiting.
        bundle(main, add);
        assertEquals(List.of(), repository.getSelectedIds(), "another set: all deselected");
        push(main);
        push(add);
        loaded(ADD);
        // MAIN and ADD together cost one reload.
        assertEquals(reloads + 1, minecraft.resourceReloads, "one reload after the last pack");
        assertEquals(List.of("file/SuSuAddPack-beef.zip", "file/SuSuResPack.zip"), repository.getSelectedIds().stream().sorted().toList());

        PackLoader.resetCache();
        // Checked without waiting: a lone main push leaves only SuSuResPack selected.
        push(main);
        assertEquals(List.of("file/SuSuResPack.zip"), repository.getSelectedIds(), "the main pack alone drops the extra pack");
    }
}
