// Stand-in for Minecraft's MutableComponent; toString shows the text with its click targets.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final Object contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Object contents) {
        this.contents = contents;
    }

    @Override
    public Object getContents() {
        return contents;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /**
     * This replaces the whole style, where Minecraft merges the given style over the current one
     * and keeps the fields it leaves unset.
     */
    public MutableComponent withStyle(Style style) {
        return setStyle(style);
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(contents).setStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(ownText());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(ownText());
        if (style.clickEvent() != null) text.append(" <").append(style.clickEvent()).append(">");
        siblings.forEach(text::append);
        return text.toString();
    }

    private String ownText() {
        return contents instanceof TranslatableContents translatable ? translatable.resolve() : (String) contents;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent component && contents.equals(component.contents) && siblings.equals(component.siblings) && style.equals(component.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, siblings, style);
    }
}
