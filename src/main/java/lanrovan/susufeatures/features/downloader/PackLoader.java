/*
 * Downloads server resource packs into the mod's pack folder, selects them in the client pack
 * repository and reports each stage to the server as ServerboundResourcePackPacket actions, with
 * progress in one system toast. taskLoad picks a file name, reuses a cached zip whose hash
 * matches, and otherwise deletes it and downloads on a background thread before switching to the
 * client thread to enable the pack. Static state links the calls: loadPackCount lets one resource
 * reload cover a whole bundle, loadPackNames lists expected names, and connection and toastID
 * belong to the current server until resetCache clears them.
 */
package lanrovan.susufeatures.features.downloader;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.resources.server.PackLoadFeedback;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundResourcePackPacket;
import net.minecraft.server.packs.repository.PackRepository;

import org.apache.commons.io.FileUtils;

import lanrovan.susufeatures.SuSuFeatures;
import lanrovan.susufeatures.SuSuFeaturesPreLaunch;
import lanrovan.susufeatures.network.ModNetwork;
import lanrovan.susufeatures.util.Filer;
import lanrovan.susufeatures.util.ModUtil;

public class PackLoader {
    /**
     * File names without .zip: the main pack's full name and the prefix of every extra pack; both
     * live in RP_FOLDER.
     */
    public static final String SUSU_PACK = "SuSuResPack";
    public static final String SUSU_ADD_PACK = "SuSuAddPack";
    /**
     * Marks the main pack; a pack with any other id is handled as an extra pack.
     */
    public static final UUID SUSU_PACK_ID = UUID.fromString("b96b3f7e-1621-4efc-9d6b-83e042313cac");
    public static boolean preventLoadNow = false;

    /**
     * Packs still awaited; each selected-or-added pack and each failed download decrements it, and
     * reloadPacks reloads resources once it reaches zero or below.
     */
    public static int loadPackCount = 0;
    /**
     * Recomputed on every taskLoad call from loadPackCount and loadPackNames.
     */
    public static boolean onePack = false;

    /**
     * Expected names without .zip; compareSuSuPackSet deselects the mod's packs when any selected
     * one is missing from this list.
     */
    public static List<String> loadPackNames = new ArrayList<>();

    /**
     * Set by taskLoad and used by every status packet, so a send before the first taskLoad finds
     * it null.
     */
    private static Connection connection;
    /**
     * Null until the first toast, then reused so each stage updates that one toast.
     */
    private static SystemToast.SystemToastId toastID;

    /**
     * Clears every counter, name list, connection and toast id so one server's pack state does not
     * carry into the next.
     */
    public static void resetCache() {
        loadPackCount = 0;
        onePack = false;
        loadPackNames = new ArrayList<>();
        connection = null;
        toastID = null;
        preventLoadNow = false;
    }

    public static CompletableFuture<Boolean> taskLoad(UUID id, String url, String hash, Connection newConnection) {
        connection = newConnection;

        // ACCEPTED goes out at once, before the cache check or any download.
        sendStatus(id, PackLoadFeedback.Update.ACCEPTED);

        // With at most one expected pack, the main pack clears the extra packs, and any other pack
        // is named after the server address; a bundle still loading counts all its packs.
        onePack = loadPackCount <= 0 || loadPackNames.size() <= 1;
        String packName;

        if (onePack) {
            if (id.equals(SUSU_PACK_ID)) {
                removeAddPacks();
                packName = SUSU_PACK;
            } else {
                // Colons in the server address become underscores, keeping the port separator out
                // of the file name.
                packName = ModNetwork.serverData.ip.replace(":", "_");
            }
        } else {
            // Inside a bundle each extra pack gets its own suffixed name, so several extra packs
            // can sit in RP_FOLDER together.
            packName = id.equals(SUSU_PACK_ID) ? SUSU_PACK : getSuSuAddPackName(id);
        }

        CompletableFuture<Boolean> load;
        // A cached file is reused only if its name is in resPackCache, its hash equals the
        // server's, and isEnabledOrAdd can select it; that call runs only when the first two hold
        // and already sends status or counts toward the reload.
        if ((SuSuFeatures.getConfig().resPackCache.contains(packName) && Filer.getFileHash(getPackPath(packName)).equals(hash)) && isEnabledOrAdd(packName, id)) {
            // Already completed, so callers see success with no download.
            load = new CompletableFuture<>();
            load.complete(true);
        } else {
            // Removes the old zip and its repository entry before the replacement is downloaded
            // under the same name.
            deletePack(packName);

            sendToast(RpLoadState.DOWNLOAD);
            load = downloadAndReloadIfReady(id, url, hash, packName);
        }

        return load;
    }

    private static CompletableFuture<Boolean> downloadAndReloadIfReady(UUID id, String url, String packName) {
        return downloadAndReloadIfReady(id, url, null, packName);
    }

    private static CompletableFuture<Boolean> downloadAndReloadIfReady(UUID id, String url, String hash, String packName) {
        // With no executor given, download and hash check run on the common ForkJoin pool, off the
        // client thread.
        return CompletableFuture.supplyAsync(() -> {
                    try {
                        URI uri = URI.create(url);
                        String scheme = uri.getScheme();
                        // Only http and https are fetched; any other scheme, e.g. file:, counts as
                        // a failed download.
                        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                            return false;
                        }

                        File file = getPackPath(packName).toFile();
                        // Waits at most 5000 ms to connect and 20000 ms per read; a timeout throws
                        // an IOException and fails the download.
                        FileUtils.copyURLToFile(uri.toURL(), file, 5000, 20000);

                        // A null or empty hash skips the check; otherwise case is ignored, and a
                        // mismatched file is deleted so it is not cached.
                        if (hash != null && !hash.isEmpty() && !hash.equalsIgnoreCase(Filer.getFileHash(file.toPath()))) {
                            Filer.delete(file);
                            return false;
                        }
                        return true;
                    } catch (IllegalArgumentException | IOException e) {
                        return false;
                    }
                })
                .thenApplyAsync(isLoaded -> {
                    if (!isLoaded) {
                        sendToast(RpLoadState.ERROR);
                        sendResult(id, PackLoadFeedback.FinalResult.DOWNLOAD_FAILED);
                        // A failed pack still counts, so the other packs of its bundle can reload.
                        loadPackCount--;
                        return false;
                    }

                    // Only a pack that isEnabledOrAdd could select or add goes into resPackCache
                    // and triggers a config save; otherwise the result is still true but the name
                    // stays uncached.
                    if (isEnabledOrAdd(packName, id)) {
                        SuSuFeatures.getConfig().resPackCache.add(packName);
                        SuSuFeatures.saveConfig();
                    }

                    return true;
                }, Minecraft.getInstance());
    }

    /**
     * Reloads the repository so a freshly written zip is visible, then splits three ways: an
     * already selected pack reports DOWNLOADED and APPLIED with no resource reload; an available
     * unselected pack is selected, written to the options list and counted toward the bundle
     * reload; a pack the repository cannot see returns false.
     */
    private static boolean isEnabledOrAdd(String packName, UUID id) {
        PackRepository repository = Minecraft.getInstance().getResourcePackRepository();

        repository.reload();

        if (isSelected(packName, repository)) {
            sendStatus(id, PackLoadFeedback.Update.DOWNLOADED);
            sendResult(id, PackLoadFeedback.FinalResult.APPLIED);
            return true;
        } else if (repository.getAvailableIds().contains(zipPack(packName))) {
            // The options list changes only when addPack reports the pack was added, so the same
            // id is not appended twice.
            if (repository.addPack(zipPack(packName))) {
                Minecraft.getInstance().options.resourcePacks.add(zipPack(packName));
            }

            reloadPacks(id);
            return true;
        } else {
            return false;
        }
    }

    /**
     * With two expected packs the first call leaves 1 and does nothing; the second reaches 0 and
     * starts one reload for both, whose future sends APPLIED only for that last pack's id.
     */
    private static void reloadPacks(UUID id) {
        if (--loadPackCount <= 0) {
            sendStatus(id, PackLoadFeedback.Update.DOWNLOADED);
            sendToast(RpLoadState.RELOAD);
            Minecraft.getInstance().reloadResourcePacks().thenAccept(v -> sendResult(id, PackLoadFeedback.FinalResult.APPLIED));
        }
    }

    /**
     * A pack counts as selected by its .zip id, a .lnk id of the same name, or, only when
     * ModUtil.isMe() is true, a bare folder id.
     */
    private static boolean isSelected(String packName, PackRepository repository) {
        Collection<String> selected = repository.getSelectedIds();

        return selected.contains(zipPack(packName))
                || selected.contains("file/" + packName + ".lnk")
                || (selected.contains("file/" + packName) && ModUtil.isMe());
    }

    private static void removeAddPacks(){
        PackRepository pacRep = Minecraft.getInstance().getResourcePackRepository();

        // Extra packs are deselected by their prefix, so "file/SuSuAddPack-abcd.zip" matches.
        for (String pack : pacRep.getSelectedIds()) {
            if (pack.startsWith("file/" + SUSU_ADD_PACK)) {
                pacRep.removePack(pack);
            }
        }
    }

    /**
     * Deselects every selected mod pack when their count differs from loadPackCount or any is not
     * in loadPackNames; e.g. two selected packs while loadPackCount is 1 drops both.
     */
    public static void compareSuSuPackSet() {
        PackRepository pacRep = Minecraft.getInstance().getResourcePackRepository();

        int countActive = 0;
        List<String> packs = new ArrayList<>();

        // Matches SuSuResPack.zip and the suffixed extra packs such as SuSuAddPack-abcd.zip.
        Pattern pattern = Pattern.compile("^file/SuSu(Add|Res)Pack(-\\w+)?\\.zip$");

        for (String pack : pacRep.getSelectedIds()) {
            Matcher matcher = pattern.matcher(pack);
            if (matcher.find()) {
                countActive++;
                // Keeps the bare name, so "file/SuSuAddPack-3cac.zip" becomes "SuSuAddPack-3cac",
                // the same form getSuSuAddPackName builds.
                packs.add(pack.replace("file/", "").replace(".zip", ""));
            }
        }

        if (countActive != loadPackCount || !new HashSet<>(loadPackNames).containsAll(packs)) {
            for (String pack : packs) {
                pacRep.removePack(zipPack(pack));
            }
        }
    }

    private static String zipPack(String packName) {
        return "file/" + packName + ".zip";
    }

    /**
     * Takes the name without folder or extension, deselects that zip and deletes its file.
     */
    public static void deletePack(String packName) {
        PackRepository pacRep = Minecraft.getInstance().getResourcePackRepository();

        pacRep.removePack(zipPack(packName));

        Filer.delete(getPackPath(packName).toFile());
    }

    private static void sendStatus(UUID id, PackLoadFeedback.Update state) {
        // The switch expression has no default, so it compiles only because it covers every
        // PackLoadFeedback.Update constant.
        ServerboundResourcePackPacket.Action packetAction = switch (state) {
            case DOWNLOADED -> ServerboundResourcePackPacket.Action.DOWNLOADED;
            case ACCEPTED -> ServerboundResourcePackPacket.Action.ACCEPTED;
        };
        connection.send(new ServerboundResourcePackPacket(id, packetAction));
    }

    private static void sendResult(UUID id, PackLoadFeedback.FinalResult state) {
        // Each FinalResult maps to its packet action; with no default, a new constant would stop
        // this compiling.
        ServerboundResourcePackPacket.Action packetAction = switch (state) {
            case APPLIED -> ServerboundResourcePackPacket.Action.SUCCESSFULLY_LOADED;
            case DISCARDED -> ServerboundResourcePackPacket.Action.DISCARDED;
            case ACTIVATION_FAILED -> ServerboundResourcePackPacket.Action.FAILED_RELOAD;
            case DOWNLOAD_FAILED -> ServerboundResourcePackPacket.Action.FAILED_DOWNLOAD;
            case DECLINED -> ServerboundResourcePackPacket.Action.DECLINED;
        };
        connection.send(new ServerboundResourcePackPacket(id, packetAction));
    }

    private static void sendToast(RpLoadState state) {
        ToastManager toastManager = Minecraft.getInstance().gui.toastManager();

        // The first call creates the toast and later calls update it by id, so DOWNLOAD then
        // RELOAD appear as one toast changing its title.
        if (toastID == null) {
            toastID = new SystemToast.SystemToastId();
            SystemToast.add(toastManager, toastID, state.msg, Component.literal(SuSuFeatures.MOD_NAME).withStyle(ChatFormatting.GOLD));
        } else {
            SystemToast.addOrUpdate(toastManager, toastID, state.msg, Component.literal(SuSuFeatures.MOD_NAME).withStyle(ChatFormatting.GOLD));
        }
    }

    private static Path getPackPath(String packName) {
        return SuSuFeaturesPreLaunch.RP_FOLDER.resolve(packName + ".zip");
    }

    /**
     * Uses the last four characters of the UUID, so an id ending in "3cac" becomes
     * "SuSuAddPack-3cac".
     */
    public static String getSuSuAddPackName(UUID id) {
        return SUSU_ADD_PACK + "-" + id.toString().substring(id.toString().length() - 4);
    }

    /**
     * Sends a full GET and counts only status 200 or 301 as present; a malformed URL, network
     * error or interrupt gives false.
     */
    private static boolean hasPackUrl(String url) {
        try {
            URI uri = URI.create(url);

            HttpRequest request = HttpRequest.newBuilder().uri(uri).GET().build();

            HttpClient client = HttpClient.newHttpClient();

            int status = client.send(request, HttpResponse.BodyHandlers.ofString()).statusCode();

            return status == 301 || status == 200;
        } catch (IllegalArgumentException | IOException | InterruptedException ignored) {
            return false;
        }
    }

    /**
     * Toast titles per stage, stored as translation keys and resolved in the client's language.
     */
    private enum RpLoadState {
        DOWNLOAD(Component.translatable("gui.susufeatures.download_pack")),
        UPDATE(Component.translatable("gui.susufeatures.update_pack")),
        RELOAD(Component.translatable("gui.susufeatures.reload_pack")),
        ERROR(Component.translatable("gui.susufeatures.load_pack_error"));

        private final Component msg;

        RpLoadState(Component msg) {
            this.msg = msg;
        }
    }
}
