// Stand-in for Minecraft's built-in version: the stand-in game's name and resource pack format.
package net.minecraft;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackFormat;

public record DetectedVersion(String name, int resourcePackFormat) {
    public static final DetectedVersion BUILT_IN = new DetectedVersion("26.1", 75);

    public PackFormat packVersion(PackType type) {
        return PackFormat.of(resourcePackFormat);
    }
}
