// Stand-in for Fabric API's configuration-phase networking: receivers kept by type for the host to deliver to; sent payloads kept.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientConfigurationNetworking {
    public static final List<CustomPacketPayload> SENT = new CopyOnWriteArrayList<>();
    private static final Map<CustomPacketPayload.Type<?>, ConfigurationPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, ConfigurationPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Only records and prints the payload; Fabric's send writes it to the server and throws
     * IllegalStateException when it can't be sent.
     */
    public static void send(CustomPacketPayload payload) {
        SENT.add(payload);
        System.out.println("[Network] configuration sent " + payload);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        ((ConfigurationPayloadHandler<T>) RECEIVERS.get(payload.type())).receive(payload, Minecraft::getInstance);
    }

    public interface ConfigurationPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {
        Minecraft client();
    }
}
