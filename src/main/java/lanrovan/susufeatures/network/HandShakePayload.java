/*
 * Carries one string as a custom packet payload, which the networking code fills with the mod
 * version. The codec writes that string with writeUtf and reads it back through the private buffer
 * constructor, so both ends must agree on a single UTF string. The type binds it to the id
 * "handshake" in the feature namespace.
 */
package lanrovan.susufeatures.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jspecify.annotations.NullMarked;

import lanrovan.susufeatures.util.ModUtil;

@NullMarked
public record HandShakePayload(String shake) implements CustomPacketPayload {

    public static final StreamCodec<FriendlyByteBuf, HandShakePayload> STREAM_CODEC = CustomPacketPayload.codec(HandShakePayload::write, HandShakePayload::new);
    public static final CustomPacketPayload.Type<HandShakePayload> TYPE = new CustomPacketPayload.Type<>(ModUtil.resFeat("handshake"));

    private HandShakePayload(FriendlyByteBuf friendlyByteBuf) {
        this(friendlyByteBuf.readUtf());
    }

    private void write(FriendlyByteBuf friendlyByteBuf) {
        friendlyByteBuf.writeUtf(shake);
    }

    @Override
    public CustomPacketPayload.Type<HandShakePayload> type() {
        return TYPE;
    }
}
