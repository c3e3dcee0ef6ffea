// Stand-in for Cloth Config's AutoConfig screens: a plain Screen titled for the config.
package me.shedaniel.autoconfig;

import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AutoConfigClient {
    public static Supplier<?> getConfigScreen(Class<? extends ConfigData> configClass, Screen parent) {
        // The parent is ignored and the Screen has no entries, unlike AutoConfig's built config
        // screen.
        String name = configClass.getAnnotation(Config.class).name();
        return () -> new Screen(Component.translatable("text.autoconfig." + name + ".title")) {
        };
    }
}
