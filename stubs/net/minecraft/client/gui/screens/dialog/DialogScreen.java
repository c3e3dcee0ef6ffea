// Stand-in for Minecraft's dialog screen.
package net.minecraft.client.gui.screens.dialog;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DialogScreen extends Screen {
    protected DialogScreen(Component title) {
        super(title);
    }
}
