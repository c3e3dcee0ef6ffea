// Stand-in for Minecraft's chat click events.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {
    }

    record OpenFile(String path) implements ClickEvent {
    }

    record RunCommand(String command) implements ClickEvent {
    }
}
