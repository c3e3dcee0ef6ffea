/*
 * Adds one dark-grey translated tooltip line to every banner item, saying it can be put on the
 * head. Nothing is added while SuSuStatus is NONE. The class extends StandingAndWallBlockItem so
 * the override and the constructor match BannerItem's own hierarchy.
 */
package lanrovan.susufeatures.mixins;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;

import lanrovan.susufeatures.util.SuSuStatus;

@Mixin(BannerItem.class)
public class MixinBannerHover extends StandingAndWallBlockItem {
	public MixinBannerHover(Block block, Block wallBlock, Direction direction, Properties properties) {
		super(block, wallBlock, direction, properties);
	}
	
	@Override
	public void appendHoverText(ItemStack itemStack, TooltipContext tooltipContext, TooltipDisplay tooltipDisplay, Consumer<Component> consumer, TooltipFlag tooltipFlag) {
		if (SuSuStatus.is(SuSuStatus.NONE)) return;
		// The line is a translation key, so its text comes from the language files. It is appended
		// after whatever lines the tooltip already holds.
		consumer.accept(
			Component.translatable("item_lore.susucore.banner.can_put_on_head").withStyle(ChatFormatting.DARK_GRAY)
		);
		
	}
}
