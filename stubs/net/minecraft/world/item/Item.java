// Stand-in for Minecraft's Item: the tooltip hook that items extend.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.TooltipDisplay;

public class Item {
    /**
     * Properties are ignored here; Minecraft's Item reads them.
     */
    public Item(Properties properties) {
    }

    public void appendHoverText(ItemStack itemStack, TooltipContext tooltipContext, TooltipDisplay tooltipDisplay, Consumer<Component> consumer, TooltipFlag tooltipFlag) {
    }

    public static class Properties {
    }

    public interface TooltipContext {
    }
}
