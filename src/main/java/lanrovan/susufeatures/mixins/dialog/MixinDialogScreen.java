/*
 * After a dialog screen builds its widgets, this hides buttons that are one pixel wide or have an
 * empty label. It also scans text widgets for a translation key that ModDialogs reports as meaning
 * no blur, and if one is found the blurred background is skipped. Nested container widgets are
 * walked recursively. Nothing changes while SuSuStatus is NONE.
 */
package lanrovan.susufeatures.mixins.dialog;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractContainerWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.FocusableTextWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.dialog.DialogScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanrovan.susufeatures.dialog.ModDialogs;
import lanrovan.susufeatures.util.SuSuStatus;

@Mixin(DialogScreen.class)
public abstract class MixinDialogScreen extends Screen {
	/**
	 * Once set this is never cleared, so it lasts for the life of this screen instance, even if
	 * init runs again.
	 */
	@Unique
	private boolean withoutBlur;
	
	protected MixinDialogScreen(Component component) {
		super(component);
	}
	
	@Inject(method = "init", at = @At("TAIL"))
	protected void init(CallbackInfo susu$ci) {
		if(SuSuStatus.is(SuSuStatus.NONE)) return;
		disableEmptyChildren(this.children());
	}
	
	@Unique
	private <C extends GuiEventListener> void disableEmptyChildren(List<C> children) {
		for (Object child : children) {
			if(child instanceof Button button) {
				// Matching buttons stay in the child list and only stop being drawn. The equals
				// check catches a label with empty literal text and nothing appended.
				if (button.getWidth() == 1 || button.getMessage().equals(Component.empty())) {
					button.visible = false;
				}
			} else if(!withoutBlur && child instanceof FocusableTextWidget textWidget) {
				if (isBlurMarkComponent(textWidget.getMessage())) withoutBlur = true;
				
				for(Component component : textWidget.getMessage().getSiblings()) {
					if(isBlurMarkComponent(component)) withoutBlur = true;
				}
			} else if (child instanceof AbstractContainerWidget container) {
				disableEmptyChildren(container.children());
			}
		}
	}
	
	@Unique
	private boolean isBlurMarkComponent(Component component) {
		// Only translatable content carries a key, so literal text can never act as the marker.
		if(component.getContents() instanceof TranslatableContents translatable) {
			return ModDialogs.isWithoutBlur(translatable.getKey());
		}
		return false;
	}
	
	@Override
	protected void extractBlurredBackground(GuiGraphicsExtractor guiGraphicsExtractor) {
		// Returning before super skips the blur pass entirely, leaving the world visible behind
		// the dialog.
		if(withoutBlur) return;
		super.extractBlurredBackground(guiGraphicsExtractor);
	}
}
