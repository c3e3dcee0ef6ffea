// Stand-in for Fabric Loader's public API: game and config folders, mods and their entrypoints.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    Path getGameDir();

    Path getConfigDir();

    Optional<ModContainer> getModContainer(String id);

    String getRawGameVersion();

    <T> List<T> getEntrypoints(String key, Class<T> type);
}
