/*
 * Hands Mod Menu a factory that builds the AutoConfig screen for SuperConfig, passing Mod Menu's
 * current screen as parent so closing the config returns there.
 */
package lanrovan.susufeatures.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfigClient;

import net.minecraft.client.gui.screens.Screen;

public class ModMenuBridge implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> (Screen) AutoConfigClient.getConfigScreen(SuperConfig.class, parent).get();
    }
}
