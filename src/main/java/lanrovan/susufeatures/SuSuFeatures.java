/*
 * Client entrypoint that takes the config holder created during pre-launch, then registers
 * keybinds, mob effects, networking and commands, and finally loads Test. The static accessors
 * return the two sections of that one shared config or save it. They depend on onInitializeClient
 * having run first, because configHolder is null until then.
 */
package lanrovan.susufeatures;

import lombok.Getter;

import me.shedaniel.autoconfig.ConfigHolder;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lanrovan.susufeatures.commands.Commands;
import lanrovan.susufeatures.config.DevConfig;
import lanrovan.susufeatures.config.ReleaseConfig;
import lanrovan.susufeatures.config.SuperConfig;
import lanrovan.susufeatures.network.ModNetwork;
import lanrovan.susufeatures.registry.ModMobEffect;
import lanrovan.test.Test;

public class SuSuFeatures implements ClientModInitializer
{
    public static final String MOD_NAME = "SuSuFeatures", MOD_ID = "susu_features", SUSUCOREID = "susucore", VERSION = SuSuFeaturesPreLaunch.MOD_VERSION;
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    @Getter private static SuSuFeatures instance;

    private static ConfigHolder<SuperConfig> configHolder;

    @Override
    public void onInitializeClient()
    {
        instance = this;

        // Reuses the holder registered in pre-launch instead of registering SuperConfig a second
        // time.
        configHolder = SuSuFeaturesPreLaunch.getConfigHolder();

        ModKeyBind.register();
        ModMobEffect.register();
        ModNetwork.init();
        Commands.init();

        Test.getInstance().load();
    }

    public static ReleaseConfig getConfig()
    {
        // Both getters read from the same holder, so changes made through either are saved
        // together by saveConfig.
        return configHolder.getConfig().getReleaseConfig();
    }

    public static DevConfig getDevConfig()
    {
        return configHolder.getConfig().getDevConfig();
    }

    public static void saveConfig()
    {
        configHolder.save();
    }

}
