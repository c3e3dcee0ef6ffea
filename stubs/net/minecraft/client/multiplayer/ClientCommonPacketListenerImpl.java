// Stand-in for Minecraft's client connection listener: its connection and server data.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;

public abstract class ClientCommonPacketListenerImpl {
    protected final Connection connection;
    protected final ServerData serverData;

    protected ClientCommonPacketListenerImpl(Connection connection, ServerData serverData) {
        this.connection = connection;
        this.serverData = serverData;
    }
}
