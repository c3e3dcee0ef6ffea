// Stand-in for Cloth Config's GsonConfigSerializer: config/<@Config name>.json, written and read with Gson.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import net.fabricmc.loader.api.FabricLoader;

public class GsonConfigSerializer<T extends ConfigData> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.path = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
        this.configClass = configClass;
    }

    public void serialize(T config) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public T deserialize() {
        try {
            // A missing file gives null, where Cloth returns createDefault(); failures throw
            // UncheckedIOException, not Cloth's checked SerializationException.
            return Files.exists(path) ? GSON.fromJson(Files.readString(path), configClass) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public T createDefault() {
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
