// Stand-in for Minecraft's data generator output folder.
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path outputFolder) {
    public Path getOutputFolder() {
        return outputFolder;
    }
}
