// Stand-in for Minecraft's pack format number.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.util.InclusiveRange;

public record PackFormat(int major, int minor) {
    public static PackFormat of(int major) {
        return new PackFormat(major, 0);
    }

    public InclusiveRange<PackFormat> minorRange() {
        return new InclusiveRange<>(of(major), new PackFormat(major, Integer.MAX_VALUE));
    }
}
