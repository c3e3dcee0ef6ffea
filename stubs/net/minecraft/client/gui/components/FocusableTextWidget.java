// Stand-in for Minecraft's text widget: its message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class FocusableTextWidget implements GuiEventListener {
    private final Component message;

    public FocusableTextWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }
}
