package lanrovan.susufeatures.features.updater;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the game again in a new JVM on the same class path and launch arguments, sharing this
 * console, and ends this process with the new one's exit code.
 */
public class Restarter {
    public static void launch(List<Path> classPath, String[] launchArgs, boolean isServer) {
        List<String> command = new ArrayList<>();
        // Uses the running JVM's own java binary, so the new process gets the same runtime.
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-cp");
        command.add(classPath.stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator)));
        // Knot entry point for the matching side, so the new process boots through the Fabric
        // loader again.
        command.add("net.fabricmc.loader.impl.launch.knot." + (isServer ? "KnotServer" : "KnotClient"));
        command.addAll(List.of(launchArgs));

        try {
            // inheritIO shares this console, and exit runs only after the child ends, passing its
            // code on.
            Process process = new ProcessBuilder(command).inheritIO().start();
            System.exit(process.waitFor());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Restart failed", e);
        }
    }
}
