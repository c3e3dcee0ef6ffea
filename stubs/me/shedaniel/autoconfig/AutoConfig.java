// Stand-in for Cloth Config's AutoConfig: registers a config class with its serializer.
package me.shedaniel.autoconfig;

import java.util.function.BiFunction;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public class AutoConfig {
    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, BiFunction<Config, Class<T>, GsonConfigSerializer<T>> serializerFactory) {
        // Keeps no holder; AutoConfig remembers each class and rejects a second register.
        return new ConfigHolder<>(serializerFactory.apply(configClass.getAnnotation(Config.class), configClass));
    }
}
