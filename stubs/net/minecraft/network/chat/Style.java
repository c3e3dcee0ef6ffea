// Stand-in for Minecraft's text Style: colour, click and hover.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, clickEvent, hoverEvent);
    }

    /**
     * Any format becomes colour here, unlike Minecraft's bold and italic flags.
     */
    public Style applyFormat(ChatFormatting format) {
        return withColor(format);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, clickEvent, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, clickEvent, hoverEvent);
    }
}
