/*
 * Holds a replaceable singleton test helper; loading the class also tries to load a companion
 * class by name, and dev prints a red "[TEST]" message to the local player's chat.
 */
package lanrovan.test;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import lanrovan.susufeatures.util.Chat;

public class Test {
    public static boolean IS_DEV = false;

    @Setter @Getter
    private static Test instance = new Test();

    static {
        try {
            // Class.forName also initializes the named class; any failure, such as the class being
            // absent, is swallowed.
            Class.forName("lanrovan.test.TestMod");
        } catch (Exception ignored) {
            //JAR
        }
    }

    public void load() {

    }

    public static void dev(Object o) {
        LocalPlayer local = Minecraft.getInstance().player;
        // Without a local player the message is dropped silently.
        if (local == null) {
            return;
        }
        local.sendSystemMessage(Chat.litForm("[TEST] ", ChatFormatting.RED)
                .append(Chat.litForm(o.toString(), ChatFormatting.WHITE)));
    }
}
