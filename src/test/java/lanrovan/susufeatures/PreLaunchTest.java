/*
 * Runs SuSuFeaturesPreLaunch.onPreLaunch against https content served from Handler.SERVED and
 * checks what ends up in the mods folder, the resource pack folder and the config. Each test
 * starts with an empty served map, no mods folder and no pack zip. The relaunch test starts a
 * separate JVM whose main method serves a newer version, so the restart can be observed in that
 * process's output.
 */
package lanrovan.susufeatures;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import lanrovan.susufeatures.https.Handler;

import static lanrovan.susufeatures.SuSuFeaturesPreLaunch.LINK_MOD_API;
import static lanrovan.susufeatures.SuSuFeaturesPreLaunch.LINK_RP_GITHUB;
import static lanrovan.susufeatures.SuSuFeaturesPreLaunch.MODS_FOLDER;
import static lanrovan.susufeatures.SuSuFeaturesPreLaunch.RP_FOLDER;
import static org.junit.jupiter.api.Assertions.*;

class PreLaunchTest {
    static final String JAR_URL = "https://cdn.example/susufeatures-2.0.jar";

    /**
     * Joins the given JSON objects into one JSON array, as UTF-8 bytes.
     */
    static byte[] versions(String... entries) {
        return ("[" + String.join(",", entries) + "]").getBytes(StandardCharsets.UTF_8);
    }

    static String entry(String gameVersion, String version, String fileName) {
        // Every entry points at the same JAR_URL, so which file name gets written shows which
        // entry was chosen.
        return "{\"game_versions\":[\"" + gameVersion + "\"],\"version_number\":\"" + version + "\",\"files\":[{\"url\":\"" + JAR_URL + "\",\"filename\":\"" + fileName + "\"}]}";
    }

    @BeforeEach
    void clean() {
        Host.boot();
        Handler.SERVED.clear();
        FileUtils.deleteQuietly(MODS_FOLDER.toFile());
        FileUtils.deleteQuietly(RP_FOLDER.resolve("SuSuResPack.zip").toFile());
    }

    @Test
    void preLaunchKeepsLatestModRemovesOldJarAndFetchesPack() throws IOException {
        // The 9.0 entry targets another game version and the matching 26.1 entry is 1.0, so the
        // expected result is that nothing is downloaded.
        Handler.SERVED.put(LINK_MOD_API, versions(entry("1.12", "9.0", "susufeatures-9.0.jar"), entry("26.1", "1.0", "susufeatures-1.0.jar")));
        Handler.SERVED.put(LINK_RP_GITHUB, "pack v1".getBytes());
        Handler.SERVED.put(JAR_URL, "jar".getBytes());
        // The 1.0 jar matches the chosen version, 0.1 is older, and the .disabled file is expected
        // to be left alone.
        for (String jar : new String[]{"susu_features-0.1.jar", "susu_features-1.0.jar", "susu_features-0.2.jar.disabled"}) {
            FileUtils.touch(MODS_FOLDER.resolve(jar).toFile());
        }

        new SuSuFeaturesPreLaunch().onPreLaunch();

        String[] left = MODS_FOLDER.toFile().list();
        Arrays.sort(left);
        assertArrayEquals(new String[]{"susu_features-0.2.jar.disabled", "susu_features-1.0.jar"}, left, "nothing downloaded, old jar gone");
        assertEquals("pack v1", Files.readString(RP_FOLDER.resolve("SuSuResPack.zip")));
        // The config written during pre-launch is expected to mention the pack by name.
        assertTrue(Files.readString(Path.of("config/susu_features.json")).contains("\"SuSuResPack\""));
    }

    @Test
    void withTheListUnreachablePackIsFetchedAgainOnlyWhenItsHashChanges() throws IOException {
        File pack = RP_FOLDER.resolve("SuSuResPack.zip").toFile();
        Handler.SERVED.put(LINK_RP_GITHUB, "pack v1".getBytes());
        new SuSuFeaturesPreLaunch().onPreLaunch();
        // LINK_MOD_API is not served, so the version list cannot be fetched and the pack is
        // fetched anyway; resetting the modification time makes any later rewrite detectable.
        assertTrue(pack.setLastModified(0), "no version list: the game went on");

        new SuSuFeaturesPreLaunch().onPreLaunch();
        // The served bytes hash the same as the file, so it is expected to stay untouched.
        assertEquals(0, pack.lastModified(), "same hash: kept");

        Handler.SERVED.put(LINK_RP_GITHUB, "pack v2".getBytes());
        new SuSuFeaturesPreLaunch().onPreLaunch();
        // New content changes the hash and the pack is fetched again.
        assertEquals("pack v2", Files.readString(pack.toPath()));
    }

    @Test
    void fileNameLeavingModsIsRefused() {
        Handler.SERVED.put(LINK_MOD_API, versions(entry("26.1", "2.0", "../escape.jar")));
        Handler.SERVED.put(JAR_URL, "jar".getBytes());
        new SuSuFeaturesPreLaunch().onPreLaunch();
        // mods/../escape.jar would land in the working directory, so its absence shows the name
        // was refused.
        assertFalse(Path.of("escape.jar").toFile().exists());
    }

    @Test
    void newerCompatibleVersionIsDownloadedAndTheGameRelaunched() throws Exception {
        File game = new File("relaunch");
        FileUtils.deleteQuietly(game);
        // A fresh working directory keeps the child's mods and config apart from the test's own.
        game.mkdirs();
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), PreLaunchTest.class.getName(), "--username", "Again");
        // JAVA_TOOL_OPTIONS is read by every JVM started with this environment, including the one
        // the child starts on restart, so both resolve https addresses through Handler.
        builder.environment().put("JAVA_TOOL_OPTIONS", "-Djava.protocol.handler.pkgs=lanrovan.susufeatures");
        Process process = builder.directory(game).redirectErrorStream(true).start();
        // Closing stdin gives the child end-of-input at once, so nothing in it can wait on the
        // console.
        process.getOutputStream().close();
        // Stderr is merged into stdout, and reading the output to its end before waitFor keeps a
        // full pipe from stalling the child.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));

        assertTrue(output.contains("mod update has been downloaded - restarting"), output);
        // Splitting on the marker and subtracting one counts its occurrences: one from the first
        // game and one from the relaunched game.
        assertEquals(2, output.split("Check Mod update:").length - 1, "the relaunched game checks again");
        assertTrue(output.contains("Registering KeyBind"), "the relaunched game boots the mod");
        // The download is saved under the chosen entry's file name.
        assertEquals("jar", Files.readString(game.toPath().resolve("mods/susufeatures-2.0.1.jar")));
    }

    // The first game of the relaunch test; the relaunched one finds nothing served and goes on.
    public static void main(String[] args) throws IOException {
        // The 3.0 entry targets another game version, so 2.0.1 is expected to be chosen and
        // downloaded.
        Handler.SERVED.put(LINK_MOD_API, versions(entry("1.12", "3.0", "other.jar"), entry("26.1", "2.0.1", "susufeatures-2.0.1.jar")));
        Handler.SERVED.put(JAR_URL, "jar".getBytes());
        KnotClient.main(args);
    }
}
