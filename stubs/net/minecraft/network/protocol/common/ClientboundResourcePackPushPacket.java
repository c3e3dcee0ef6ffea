// Stand-in for Minecraft's server resource pack push.
package net.minecraft.network.protocol.common;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;

/**
 * There is no required flag or prompt here, though Minecraft's packet carries both.
 */
public record ClientboundResourcePackPushPacket(UUID id, String url, String hash) implements Packet<Object> {
}
