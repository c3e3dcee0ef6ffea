// Stand-in for Minecraft's toast manager: the shown toasts by id, printed to standard output.
package net.minecraft.client.gui.components.toasts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public class ToastManager {
    public final Map<Object, Component> toasts = new ConcurrentHashMap<>();

    void show(Object id, Component title, Component message) {
        toasts.put(id, title);
        System.out.println("[Toast] " + title + " - " + message);
    }
}
