/*
 * Builds and shows client chat text. Messages go to the local player either as a system chat line
 * with a gold prefix or as an action bar overlay, and are silently dropped when there is no
 * player. The other helpers make styled literal or translated components and join several
 * components with spaces or line breaks.
 */
package lanrovan.susufeatures.util;

import java.util.Collection;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

@SuppressWarnings({"unused", "SameParameterValue"})
public class Chat {

    // Public and non-final, so it can be replaced; send copies it before appending, so the shared
    // prefix itself is never modified.
    public static Component PREFIX = Component.literal("[SuSuFeatures] ").withStyle(ChatFormatting.GOLD);

    public static void sendMessage(Component... components) {
        send(false, components);
    }

    public static void sendActionBar(Component... components) {
        send(true, components);
    }

    // Both paths join the components with lined, so several components become separate lines of
    // one message.
    private static void send(boolean isActionBar, Component... components) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        if (isActionBar) {
            player.sendOverlayMessage(lined(components));
        } else {
            player.sendSystemMessage(PREFIX.copy().append(lined(components)));
        }
    }

    public static MutableComponent litForm(String string, ChatFormatting... format) {
        return Component.literal(string).withStyle(format);
    }

    public static MutableComponent transForm(String string, ChatFormatting... format) {
        return Component.translatable(string).withStyle(format);
    }

    // Styles are applied in order starting from Style.EMPTY, each operator receiving the result of
    // the previous one, so a later operator can override an earlier one.
    @SafeVarargs
    public static MutableComponent litStyle(String string, UnaryOperator<Style>... style) {

        Style fullStyle = Style.EMPTY;

        for (UnaryOperator<Style> styleUnaryOperator : style) {
            fullStyle = styleUnaryOperator.apply(fullStyle);
        }

        return Component.literal(string).withStyle(fullStyle);
    }

    @SafeVarargs
    public static MutableComponent transStyle(String string, UnaryOperator<Style>... style) {

        Style fullStyle = Style.EMPTY;

        for (UnaryOperator<Style> styleUnaryOperator : style) {
            fullStyle = styleUnaryOperator.apply(fullStyle);
        }

        return Component.translatable(string).withStyle(fullStyle);
    }

    // A space is put before every component including the first, so (a, b) gives " a b", and no
    // components give an empty component.
    public static Component space(Component... components) {

        MutableComponent component = Component.empty();
        for (Component c : components) {
            component = component.append(" ").append(c);
        }
        return component;
    }

    public static Component space(Collection<MutableComponent> component) {
        MutableComponent complete = Component.empty();
        for (MutableComponent c : component) {
            complete = complete.append(" ").append(c);
        }
        return complete;
    }

    // The newline goes before every component except the first, so (a, b, c) gives a, "\n"+b,
    // "\n"+c with no trailing break; no components give an empty component.
    public static Component lined(Component... components) {

        MutableComponent component = Component.empty();
        boolean first = true;
        for (Component c : components) {
            component = component.append(first ? c : Component.literal("\n").append(c));
            first = false;
        }
        return component;
    }
}
