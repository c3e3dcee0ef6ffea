/*
 * Checks that settings are written when missing and read again through SuSuFeaturesPreLaunch, that
 * Mod Menu gets the config screen, and that the nickname and no-clip key bindings flip their
 * settings with an overlay message and a sound. Presses are sent to KnotClient.input by binding
 * name, while the held-key check drives ticks directly.
 */
package lanrovan.susufeatures;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import lanrovan.susufeatures.features.NoClip;

import static org.junit.jupiter.api.Assertions.*;

class SettingsKeysTest {
    static final Path CONFIG = Path.of("config/susu_features.json");
    Minecraft minecraft;

    @BeforeEach
    void boot() {
        minecraft = Host.boot();
    }

    @Test
    void settingsAreWrittenWhenMissingAndReadAtTheNextStart() throws IOException {
        // Removing the config makes pre-launch write a fresh file with default values.
        Files.deleteIfExists(CONFIG);
        new SuSuFeaturesPreLaunch().onPreLaunch();
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("\"usePackLoaderOnOther\": false"), written);

        // Editing the file and running pre-launch again shows that the saved value, not the
        // default, is loaded.
        Files.writeString(CONFIG, written.replace("\"usePackLoaderOnOther\": false", "\"usePackLoaderOnOther\": true"));
        new SuSuFeaturesPreLaunch().onPreLaunch();
        assertTrue(SuSuFeaturesPreLaunch.getConfigHolder().getConfig().getReleaseConfig().usePackLoaderOnOther);
    }

    @Test
    void modMenuGivesTheConfigScreen() {
        // Takes the first registered modmenu entrypoint and builds its screen with no parent
        // screen.
        ModMenuApi entry = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        assertEquals("SuSuFeatures Settings", entry.getModConfigScreenFactory().create(null).getTitle().getString());
    }

    @Test
    void nameKeyFlipsNicknamesOncePerPressAndSaves() throws IOException {
        assertEquals("susu_features:title", ModKeyBind.keyName.getCategory().id().toString());
        boolean visible = SuSuFeatures.getConfig().nameVisible;

        KnotClient.input("key.susu.name_visible");
        // The overlay reports the new state, so a visible setting turns into "disabled".
        assertEquals(visible ? "Nicknames: disabled" : "Nicknames: enabled", minecraft.gui.overlay.get(minecraft.gui.overlay.size() - 1).getString());
        // The cow-bell pitch tells the direction: 0.5 when nicknames are hidden and 1.0 when they
        // are shown.
        assertEquals("minecraft:block.note_block.cow_bell volume 0.5 pitch " + (visible ? "0.5" : "1.0"), Host.last(minecraft.player.sounds));
        // The flipped value is saved to the config file at once.
        assertTrue(Files.readString(CONFIG).contains("\"nameVisible\": " + !visible));

        // After the first flip, holding the key down across two ticks must count as one more
        // press, bringing the setting back to its starting value.
        ModKeyBind.keyName.setDown(true);
        minecraft.tick();
        minecraft.tick();
        ModKeyBind.keyName.setDown(false);
        minecraft.tick();
        assertEquals(visible, SuSuFeatures.getConfig().nameVisible, "held over two ticks: one flip back");
    }

    @Test
    void noClipKeyFlipsNoClip() {
        assertEquals("susu_features:title", ModKeyBind.keyNoClip.getCategory().id().toString());
        boolean noClip = NoClip.NO_CLIP;
        KnotClient.input("key.susu.no_clip");
        assertEquals(!noClip, NoClip.NO_CLIP);
        // Everything from " <" on is cut off, leaving only the visible message.
        assertEquals(noClip ? "No-clip: disabled" : "No-clip: enabled", Host.last(minecraft.gui.overlay).replaceAll(" <.*", ""));
        assertTrue(Host.last(minecraft.player.sounds).startsWith("minecraft:block.note_block.hat"));
        // The second press restores NO_CLIP so later tests find it as it was.
        KnotClient.input("key.susu.no_clip");
        assertEquals(noClip, NoClip.NO_CLIP);
    }

    @Test
    void keysDoNothingWithoutAPlayer() {
        LocalPlayer player = minecraft.player;
        boolean visible = SuSuFeatures.getConfig().nameVisible, noClip = NoClip.NO_CLIP;
        minecraft.player = null;
        try {
            KnotClient.input("key.susu.name_visible");
            KnotClient.input("key.susu.no_clip");
        } finally {
            // The player is put back even if an input throws, because later tests and the
            // disconnect hooks need it.
            minecraft.player = player;
        }
        assertEquals(visible, SuSuFeatures.getConfig().nameVisible);
        assertEquals(noClip, NoClip.NO_CLIP);
    }
}
