/*
 * Runs the panorama chat commands in the booted client and checks the written files, the player's
 * rotation, the resource pack selection and the chat replies. Before each test the pending pack is
 * cleared and the panoramas cache is deleted, so output from an earlier run cannot satisfy the
 * checks. Creation completes while client tasks run, so the test pumps them with Host.await until
 * the ready message appears.
 */
package lanrovan.susufeatures;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;

import lanrovan.susufeatures.features.panorama.Panorama;

import static org.junit.jupiter.api.Assertions.*;

class PanoramaTest {
    Minecraft minecraft;

    @BeforeEach
    void boot() {
        minecraft = Host.boot();
        Panorama.panoramaRPToLoad = null;
        FileUtils.deleteQuietly(new File("mods/susufeatures/panoramas"));
    }

    String lastChat() {
        // Reads the newest chat line as plain text; it throws if the chat is empty.
        return minecraft.gui.chat.get(minecraft.gui.chat.size() - 1).getString();
    }

    @Test
    void createThenLoadAQuotedNamePanorama() throws IOException {
        // The quotes let a name containing a space arrive as one argument.
        KnotClient.input("/susufeat panorama create \"my spot\"");
        Host.await(() -> Host.last(minecraft.gui.chat).contains("Panorama is ready:"));
        Path pack = Panorama.panoramaRPToLoad;
        Path faces = pack.resolve("assets/minecraft/textures/gui/title/background");

        // The folder is named after the given name, an underscore and exactly twelve digits.
        assertTrue(pack.getFileName().toString().matches("my spot_\\d{12}"), pack.toString());
        // The test expects the player to be left facing yaw 90 once the shots are done.
        assertEquals(90, minecraft.player.getYRot());
        String[] files = faces.toFile().list();
        Arrays.sort(files);
        assertArrayEquals(new String[]{"panorama_0.png", "panorama_1.png", "panorama_2.png", "panorama_3.png", "panorama_4.png", "panorama_5.png"}, files);
        String meta = Files.readString(pack.resolve("pack.mcmeta"));
        // The pack description is expected to hold the title padded with 19 spaces before "by
        // Tester", and the metadata must contain 18.
        assertTrue(meta.contains("SuSuPanorama" + " ".repeat(19) + " by Tester") && meta.contains("18"), meta);
        BufferedImage icon = ImageIO.read(pack.resolve("pack.png").toFile());
        // The pack icon is expected to be scaled to 64×64.
        assertEquals(List.of(64, 64), List.of(icon.getWidth(), icon.getHeight()));

        KnotClient.input("/susufeat panorama load");
        Host.await(() -> lastChat().contains("The panorama pack is loaded"));
        // A zip in the resourcepacks folder is selected under the id "file/" plus its file name.
        String id = "file/" + pack.getFileName() + ".zip";
        assertTrue(minecraft.getResourcePackRepository().getSelectedIds().contains(id));
        assertTrue(minecraft.options.resourcePacks.contains(id));
        // The zip must hold the metadata at its root and the faces at their paths inside the pack.
        try (ZipFile zip = new ZipFile(new File("resourcepacks", pack.getFileName() + ".zip"))) {
            assertNotNull(zip.getEntry("pack.mcmeta"));
            assertNotNull(zip.getEntry("assets/minecraft/textures/gui/title/background/panorama_5.png"));
        }

        KnotClient.input("/susufeat panorama load");
        // The second load runs without waiting, and its reply's first styled part is expected to
        // be yellow, which marks the refusal.
        assertEquals(ChatFormatting.YELLOW, minecraft.gui.chat.get(minecraft.gui.chat.size() - 1).getSiblings().get(0).getStyle().color(), "a second load is refused");
    }

    @Test
    void nothingWithoutAWorldAndNoLoadWithNothingWaiting() {
        Object level = minecraft.level;
        minecraft.level = null;
        KnotClient.input("/susufeat panorama");
        minecraft.level = level;
        // With no level loaded, the command must not even create the panoramas folder.
        assertFalse(new File("mods/susufeatures/panoramas").exists(), "no world: nothing written");

        int chat = minecraft.gui.chat.size();
        KnotClient.input("/susufeat panorama load");
        assertTrue(lastChat().contains("В кэше нету готовых панорам"));
        KnotClient.input("/susufeat nosuch");
        KnotClient.input("/susufeat panorama create \"unclosed");
        // The unknown subcommand and the unclosed quote add no chat lines, so only the load reply
        // is counted.
        assertEquals(chat + 1, minecraft.gui.chat.size());
    }
}
