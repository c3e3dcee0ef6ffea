// Stand-in for Minecraft's play-phase listener: the connection's registries.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;

public class ClientPacketListener extends ClientCommonPacketListenerImpl {
    private final RegistryAccess registryAccess;

    public ClientPacketListener(Connection connection, ServerData serverData, RegistryAccess registryAccess) {
        super(connection, serverData);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
