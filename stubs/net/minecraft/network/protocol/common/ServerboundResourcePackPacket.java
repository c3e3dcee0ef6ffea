// Stand-in for Minecraft's resource pack status answer to the server.
package net.minecraft.network.protocol.common;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;

public record ServerboundResourcePackPacket(UUID id, Action action) implements Packet<Object> {
    public enum Action {
        SUCCESSFULLY_LOADED,
        DECLINED,
        FAILED_DOWNLOAD,
        ACCEPTED,
        DOWNLOADED,
        /**
         * Minecraft has INVALID_URL before this, so ordinals from here on differ by one.
         */
        FAILED_RELOAD,
        DISCARDED
    }
}
