// Stand-in for Fabric API's payload type registry: each of the four directions keeps type to codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND_CONFIGURATION = new PayloadTypeRegistry(), SERVERBOUND_CONFIGURATION = new PayloadTypeRegistry(),
            CLIENTBOUND_PLAY = new PayloadTypeRegistry(), SERVERBOUND_PLAY = new PayloadTypeRegistry();

    private final Map<CustomPacketPayload.Type<?>, StreamCodec<FriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundConfiguration() {
        return CLIENTBOUND_CONFIGURATION;
    }

    public static PayloadTypeRegistry serverboundConfiguration() {
        return SERVERBOUND_CONFIGURATION;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    /**
     * Returns nothing; Fabric API's register returns the type paired with its codec.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) {
            throw new IllegalArgumentException("Payload type already registered: " + type.id());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> StreamCodec<FriendlyByteBuf, T> get(CustomPacketPayload.Type<T> type) {
        return (StreamCodec<FriendlyByteBuf, T>) codecs.get(type);
    }
}
