// Stand-in for Minecraft's network connection: sent packets are kept and printed.
package net.minecraft.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.protocol.Packet;

public class Connection {
    public final List<Packet<?>> sent = new CopyOnWriteArrayList<>();

    public void send(Packet<?> packet) {
        sent.add(packet);
        System.out.println("[Connection] sent " + packet);
    }
}
