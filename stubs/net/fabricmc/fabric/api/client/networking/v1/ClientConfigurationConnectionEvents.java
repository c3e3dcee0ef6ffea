// Stand-in for Fabric API's configuration-phase connection events; the host fires them.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;

public class ClientConfigurationConnectionEvents {
    public static final Event<Handler> INIT = event(), COMPLETE = event(), DISCONNECT = event();

    private static Event<Handler> event() {
        return new Event<>(listeners -> (handler, client) -> listeners.forEach(l -> l.on(handler, client)));
    }

    public interface Handler {
        void on(ClientCommonPacketListenerImpl handler, Minecraft client);
    }
}
