// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with length-prefixed UTF-8 strings.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int readerIndex;

    public FriendlyByteBuf writeUtf(String string) {
        byte[] utf = string.getBytes(StandardCharsets.UTF_8);
        // The length is a fixed 4-byte int with no limit here, where Minecraft writes a VarInt and
        // rejects overlong strings.
        bytes.writeBytes(ByteBuffer.allocate(4).putInt(utf.length).array());
        bytes.writeBytes(utf);
        return this;
    }

    public String readUtf() {
        ByteBuffer in = ByteBuffer.wrap(bytes.toByteArray(), readerIndex, bytes.size() - readerIndex);
        byte[] utf = new byte[in.getInt()];
        in.get(utf);
        readerIndex = in.position();
        return new String(utf, StandardCharsets.UTF_8);
    }
}
