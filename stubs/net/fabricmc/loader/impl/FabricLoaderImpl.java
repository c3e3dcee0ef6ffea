// Stand-in for Fabric Loader's implementation: reads every fabric.mod.json on the class path; the game dir is the working directory.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.DetectedVersion;

/**
 * getEnvironmentType always answers CLIENT here, whichever side is running, where Fabric Loader
 * reports the side it was launched on.
 */
public class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private String[] launchArguments = new String[0];
    private List<JsonObject> mods;

    public void setLaunchArguments(String[] arguments) {
        launchArguments = arguments.clone();
    }

    /**
     * The sanitize flag is ignored in this stub, so every argument comes back as given, where
     * Fabric Loader's sanitize drops sensitive ones such as the access token.
     */
    public String[] getLaunchArguments(boolean sanitize) {
        return launchArguments.clone();
    }

    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }

    @Override
    public Path getGameDir() {
        return Path.of(System.getProperty("user.dir"));
    }

    @Override
    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    @Override
    public String getRawGameVersion() {
        return DetectedVersion.BUILT_IN.name();
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return getMods().stream().filter(mod -> id.equals(mod.get("id").getAsString())).findFirst()
                .map(mod -> () -> () -> mod.get("version")::getAsString);
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : getMods()) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared == null || !declared.has(key)) continue;
            for (JsonElement name : declared.getAsJsonArray(key)) {
                try {
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }

    public synchronized List<JsonObject> getMods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = found;
        }
        return mods;
    }
}
