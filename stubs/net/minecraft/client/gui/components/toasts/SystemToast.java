// Stand-in for Minecraft's system toasts: one toast per id, added or updated.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    /**
     * Replaces by id like addOrUpdate; Minecraft's add queues another toast.
     */
    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        manager.show(id, title, message);
    }

    public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
        manager.show(id, title, message);
    }

    public static class SystemToastId {
    }
}
