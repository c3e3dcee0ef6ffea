// Stand-in for Minecraft's container widget: holds other elements.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractContainerWidget implements GuiEventListener {
    public abstract List<? extends GuiEventListener> children();
}
