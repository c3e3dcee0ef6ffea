// Stand-in for Fabric Loader's launcher: the class path the game runs on.
package net.fabricmc.loader.impl.launch;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

public class FabricLauncherBase {
    private static final FabricLauncherBase LAUNCHER = new FabricLauncherBase();

    public static FabricLauncherBase getLauncher() {
        return LAUNCHER;
    }

    public List<Path> getClassPath() {
        return Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(Path::of).toList();
    }
}
