// Stand-in for Minecraft's bundle of packets handled together.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

public record ClientboundBundlePacket(List<Packet<?>> subPackets) implements Packet<Object> {
}
