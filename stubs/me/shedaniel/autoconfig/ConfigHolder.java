// Stand-in for Cloth Config's ConfigHolder: the loaded config and its save.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final GsonConfigSerializer<T> serializer;
    private final T config;

    ConfigHolder(GsonConfigSerializer<T> serializer) {
        this.serializer = serializer;
        T loaded = serializer.deserialize();
        config = loaded != null ? loaded : serializer.createDefault();
        if (loaded == null) save();
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        serializer.serialize(config);
    }
}
