// Stand-in for Minecraft's text Component: literal or translatable contents, siblings and a style.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Object getContents();

    List<Component> getSiblings();

    Style getStyle();

    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, null, List.of(args)));
    }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return new MutableComponent(new TranslatableContents(key, fallback, List.of()));
    }
}
