// Stand-in for Minecraft's HUD: chat, action bar and toasts print to standard output and are kept.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.network.chat.Component;

public class Gui {
    public final List<Component> chat = new CopyOnWriteArrayList<>(), overlay = new CopyOnWriteArrayList<>();
    private final ToastManager toastManager = new ToastManager();

    public ToastManager toastManager() {
        return toastManager;
    }

    public void addMessage(Component message) {
        if (!Minecraft.getInstance().isSameThread()) throw new IllegalStateException("Chat changed off the client thread");
        chat.add(message);
        System.out.println("[Chat] " + message);
    }

    public void setOverlayMessage(Component message) {
        // Kept in a list here; Minecraft shows only the latest action bar message.
        overlay.add(message);
        System.out.println("[Action bar] " + message);
    }
}
