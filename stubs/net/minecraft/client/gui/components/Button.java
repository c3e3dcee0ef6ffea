// Stand-in for Minecraft's Button: width, label, visible.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    public boolean visible = true;
    private final int width;
    private final Component message;

    public Button(int width, Component message) {
        this.width = width;
        this.message = message;
    }

    public int getWidth() {
        return width;
    }

    public Component getMessage() {
        return message;
    }
}
