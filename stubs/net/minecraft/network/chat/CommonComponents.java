// Stand-in for Minecraft's common texts.
package net.minecraft.network.chat;

public class CommonComponents {
    public static MutableComponent space() {
        return Component.literal(" ");
    }
}
