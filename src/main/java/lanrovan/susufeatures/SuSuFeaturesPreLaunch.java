/*
 * Runs before the game starts. It registers the config with AutoConfig, reads this mod's version
 * from Fabric metadata, then asks Modrinth whether a newer build exists for the running game
 * version. If one is downloaded, the client is relaunched and the remaining steps are skipped.
 * Otherwise one stale jar of this mod may be deleted from the mods folder, and the resource pack
 * is downloaded again when its hash differs from the remote file. Network and parsing failures are
 * logged and treated as no update, so startup continues.
 */
package lanrovan.susufeatures;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import lombok.Getter;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.FabricLauncherBase;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lanrovan.susufeatures.config.SuperConfig;
import lanrovan.susufeatures.features.updater.Restarter;
import lanrovan.susufeatures.util.Filer;
import lanrovan.test.Test;

public class SuSuFeaturesPreLaunch implements PreLaunchEntrypoint
{
    public static final String MOD_NAME = "SuSuFeatures", MODID = "susu_features";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME + "/PreLaunch");

    /**
     * Both folders are absolute paths under the game directory.
     */
    public static final Path MODS_FOLDER = Path.of(FabricLoader.getInstance().getGameDir().toAbsolutePath() + "/mods"),
            RP_FOLDER = Path.of(FabricLoader.getInstance().getGameDir().toAbsolutePath() + "/resourcepacks");

    public static final String LINK_RP_GITHUB = "https://files.example/releases/download/SuSuV1/SuSuResPack.zip";
    public static final String LINK_MOD_GITHUB = "https://files.example/releases/download/SuSuV2/susu_features.jar";
    public static final String LINK_MOD_API = "https://api.modrinth.com/v2/project/susufeatures/version";

    @Getter private static SuSuFeaturesPreLaunch instance;
    /**
     * MOD_VERSION stays empty if the mod container is not found. LINK_MOD_API_TARGET receives the
     * download URL once a newer version is found.
     */
    public static String MOD_VERSION = "", LINK_MOD_API_TARGET = "";

    @Getter private static ConfigHolder<SuperConfig> configHolder;

    @Override
    public void onPreLaunch()
    {
        instance = this;

        // Must run before updateRP, which writes through this holder, and before
        // SuSuFeatures.onInitializeClient reads it.
        configHolder = AutoConfig.register(SuperConfig.class, GsonConfigSerializer::new);

        // Needs to be set before updateMod compares versions and before deleteOldMod matches file
        // names against it.
        FabricLoader.getInstance().getModContainer(MODID).
                ifPresent(modContainer -> MOD_VERSION = modContainer.getMetadata().getVersion().getFriendlyString());

        // false means an update was downloaded and a relaunch started, so cleanup and the resource
        // pack check are skipped.
        boolean canLoad = updateMod();

        if (canLoad)
        {
            deleteOldMod();
            updateRP();
        }
    }

    private boolean updateMod()
    {
        LOGGER.info("Check Mod update:");

        try
        {
            URL urlModrinth = URI.create(LINK_MOD_API).toURL();

            String response = IOUtils.toString(urlModrinth, StandardCharsets.UTF_8);
            JsonElement modJson = JsonParser.parseString(response);

            JsonArray versionsArray = modJson.getAsJsonArray();

            // Only the first entry that lists the running game version is examined, because both
            // branches below return, so later entries are never compared.
            for (JsonElement element : versionsArray)
            {
                JsonObject lastVersionJson = element.getAsJsonObject();

                JsonArray lastCompatibleModVersions = lastVersionJson.get("game_versions").getAsJsonArray();
                // Counts exact string matches; for example, an entry listing "1.21.8" and "1.21.9"
                // gives 1 when the raw game version is "1.21.9".
                long countCompatible = lastCompatibleModVersions.asList().stream().map(JsonElement::getAsString).
                        filter(FabricLoader.getInstance().getRawGameVersion()::equals).count();

                if (countCompatible == 0) //если версия не поддерживается, пытаемся получить следующую позицию
                    continue;

                String lastModVersion = lastVersionJson.get("version_number").getAsString();

                // Uses Fabric's version comparison, so "2.1.0" counts as newer than "2.0.3" and an
                // update is taken.
                if (Version.parse(lastModVersion).compareTo(Version.parse(MOD_VERSION)) > 0) //если на Modrinth версия новее - скачиваем обновление
                {
                    // Uses only the first file listed for that version.
                    JsonObject lastVersionFiles = lastVersionJson.get("files").getAsJsonArray().get(0).getAsJsonObject();

                    LINK_MOD_API_TARGET = lastVersionFiles.get("url").getAsString();
                    String lastVersionName = lastVersionFiles.get("filename").getAsString();

                    // Normalising both paths and comparing the parent rejects file names with
                    // separators or "..". For example, "../x.jar" resolves outside the mods folder
                    // and throws, and the catch then lets loading continue.
                    Path modsFolder = MODS_FOLDER.normalize();
                    Path targetFile = modsFolder.resolve(lastVersionName).normalize();

                    if (!modsFolder.equals(targetFile.getParent()))
                        throw new IllegalArgumentException("Invalid mod file name: " + lastVersionName);

                    // In dev runs the update is detected but not downloaded, and loading carries
                    // on.
                    if (Test.IS_DEV)
                    {
                        LOGGER.info("- mod update found - skip on Test!");
                        return true;
                    }

                    LOGGER.info("- mod update found - download begins...");

                    // Uses 10-second connect and read timeouts.
                    FileUtils.copyURLToFile(URI.create(LINK_MOD_API_TARGET).toURL(), targetFile.toFile(), 10000, 10000);

                    LOGGER.info("- mod update has been downloaded - restarting Minecraft...");

                    // Relaunches with the current classpath and launch arguments.
                    reloadClient().run();

                    return false;
                }
                else
                {
                    LOGGER.info("- latest mod version is installed");
                    return true;
                }
            }
        }
        catch (Throwable ex)
        {
            LOGGER.error("- mod update error - download error or Modrinth is unavailable!");
            ex.printStackTrace();

            return true;
        }

        // Reached when the list is empty or no entry lists the running game version.
        LOGGER.info("- latest mod version is installed");
        return true;
    }

    private void updateRP()
    {
        LOGGER.info("Check ResourcePack update:");

        try
        {
            URL url = URI.create(LINK_RP_GITHUB).toURL();

            // Hashes the remote file and compares it with the local copy, so the pack is
            // downloaded only when it is missing or differs.
            String hash = Filer.getURLHash(url);

            Path path = RP_FOLDER.resolve("SuSuResPack.zip");

            if (!Files.exists(path) || !Filer.getFileHash(path).equals(hash))
            {
                LOGGER.info("- RP update found - download begins...");

                FileUtils.copyURLToFile(url, path.toFile(), 10000, 10000);

                // Records the pack name in the release config's resPackCache and saves it after
                // each download.
                configHolder.getConfig().getReleaseConfig().resPackCache.add("SuSuResPack");
                configHolder.save();

                LOGGER.info("RP update is downloaded");
            }
            else
                LOGGER.info("- latest RP version is installed");
        }
        catch (Throwable ex)
        {
            LOGGER.error("RP update error - download error or GitHub is unavailable!");
            ex.printStackTrace();
        }
    }

    private Runnable reloadClient()
    {
        // Captures the loader instance when the Runnable is built, before it runs.
        FabricLoaderImpl fabricLoader = FabricLoaderImpl.INSTANCE;

        return () ->
        {
            // The last argument is true only in a server environment.
            Restarter.launch(FabricLauncherBase.getLauncher().getClassPath(), fabricLoader.getLaunchArguments(false), fabricLoader.getEnvironmentType() == EnvType.SERVER);
        };
    }

    private void deleteOldMod()
    {
        File folder = MODS_FOLDER.toFile();

        // A missing or non-directory mods folder leaves nothing to delete.
        if (!folder.exists() || !folder.isDirectory()) return;

        File[] files = folder.listFiles();

        if (files != null)
            for (File file : files)
            {
                String name = file.getName();

                // For example, with version 2.1.0, "susu_features-2.0.3.jar" matches and
                // "susu_features-2.1.0.jar" does not. If MOD_VERSION is empty, every name contains
                // it, so nothing is deleted.
                if (name.contains(MODID) && !name.contains(MOD_VERSION) && !name.endsWith(".disabled"))
                {
                    file.delete();
                    LOGGER.info("Old version mod removed: {}", name);
                    // Stops after the first match, so at most one file is removed per launch.
                    break;
                }
            }
    }



}
