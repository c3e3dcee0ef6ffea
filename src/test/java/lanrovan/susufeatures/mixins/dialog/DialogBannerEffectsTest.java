/*
 * Exercises the dialog screen mixin, the tag cache in ModDialogs, the banner tooltip mixin and the
 * mod's registered mob effects. Before each test the status is set to MAIN, the cache is reset,
 * and two newly named dialogs are registered, with only the quiet one bound to the WITHOUT_BLUR
 * tag. show builds a screen laid out as the game does it, runs the mixin's init tail and reports
 * whether the background was blurred.
 */
package lanrovan.susufeatures.mixins.dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractContainerWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.FocusableTextWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanrovan.susufeatures.Host;
import lanrovan.susufeatures.dialog.ModDialogs;
import lanrovan.susufeatures.mixins.MixinBannerHover;
import lanrovan.susufeatures.util.ModUtil;
import lanrovan.susufeatures.util.SuSuStatus;

import static org.junit.jupiter.api.Assertions.*;

class DialogBannerEffectsTest {
    Minecraft minecraft;
    Registry<Dialog> dialogs;
    Holder<Dialog> quiet, loud;

    @BeforeEach
    void connect() {
        minecraft = Host.boot();
        SuSuStatus.set(SuSuStatus.MAIN);
        ModDialogs.resetCache();
        dialogs = minecraft.player.connection.registryAccess().lookupOrThrow(Registries.DIALOG);
        // The nanoTime suffix gives each test names not already taken in the registry.
        quiet = register("quiet_" + System.nanoTime());
        loud = register("loud_" + System.nanoTime());
        // Rebinding the tag replaces its members, which the cache test relies on when it switches
        // the tag to loud.
        dialogs.bindTag(ModDialogs.WITHOUT_BLUR, List.of(quiet));
    }

    Holder<Dialog> register(String path) {
        // An empty anonymous dialog is enough, since only its registry key is used.
        return Registry.registerForHolder(dialogs, ModUtil.resCore(path), new Dialog() {
        });
    }

    // A dialog as the game builds it, then the mixin's tail of init; true when the background is blurred.
    static boolean show(String textKey, List<Button> buttons) {
        MixinDialogScreen screen = new MixinDialogScreen(Component.literal("Dialog")) {
        };
        // Every button but the last is a direct child, and the last sits inside a container, so
        // the mixin has to look into nested children as well.
        screen.children().addAll(buttons.subList(0, buttons.size() - 1));
        screen.children().add(new AbstractContainerWidget() {
            @Override
            public List<? extends GuiEventListener> children() {
                return buttons.subList(buttons.size() - 1, buttons.size());
            }
        });
        // The body text carries the translation key that holds the dialog's path, e.g.
        // dialog.susucore.quiet_123.body.
        screen.children().add(new FocusableTextWidget(Component.literal("Title: ").append(Component.translatable(textKey))));
        // Calls the injected tail of init directly, with a fresh CallbackInfo.
        screen.init(new CallbackInfo());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractBlurredBackground(graphics);
        return graphics.blurred;
    }

    // A one-pixel button, an empty one, a labelled one, and an empty one inside a container.
    static String shown(String path, boolean blur) {
        // The buttons are a one-pixel one, an empty 100-wide one, a labelled one and an empty one
        // that show places inside the container.
        List<Button> buttons = List.of(new Button(1, Component.literal("x")), new Button(100, Component.empty()), new Button(100, Component.literal("OK")), new Button(100, Component.empty()));
        assertEquals(blur, show("dialog.susucore." + path + ".body", buttons));
        // Produces one mark per button in list order: "+" when visible and "-" when hidden.
        return buttons.stream().map(button -> button.visible ? "+" : "-").reduce("", String::concat);
    }

    @Test
    void dialogHidesSpacerButtonsAndTaggedTextDropsTheBlur() {
        // "--+-" means the one-pixel button and both empty buttons are hidden and only the
        // labelled one stays.
        assertEquals("--+-", shown(quiet.key().path(), false), "tag path inside the key: no blur");
        shown(loud.key().path(), true);
        SuSuStatus.set(SuSuStatus.NONE);
        // With status NONE the mixin changes nothing and blur stays on.
        assertEquals("++++", shown(quiet.key().path(), true), "status NONE: as built");
    }

    @Test
    void tagPathsAreCachedWithAPlayerUntilDisconnect() {
        LocalPlayer player = minecraft.player;
        minecraft.player = null;
        assertFalse(ModDialogs.isWithoutBlur(quiet.key().path()));
        assertFalse(ModDialogs.isWithoutBlur(quiet));
        minecraft.player = player;
        // A lookup made without a player returns false and leaves the cache empty.
        assertNull(ModDialogs.WITHOUT_BLUR_KEYS, "no player: nothing cached");

        assertTrue(ModDialogs.isWithoutBlur(quiet.key().path()));
        dialogs.bindTag(ModDialogs.WITHOUT_BLUR, List.of(loud));
        // The first lookup with a player fills the cache, so rebinding the tag afterwards does not
        // change what a path check sees.
        assertTrue(ModDialogs.isWithoutBlur(quiet.key().path()), "cached");
        assertTrue(ModDialogs.isWithoutBlur(loud) && !ModDialogs.isWithoutBlur(quiet), "the holder check reads the live tag");

        ModDialogs.resetCache();
        // After a reset the paths are read again from the live tag, which now holds only loud.
        assertFalse(ModDialogs.isWithoutBlur(quiet.key().path()));
    }

    @Test
    void bannerTooltipHintUnlessStatusNone() {
        // The mixin class is built directly with placeholder blocks and properties to reach its
        // tooltip code.
        MixinBannerHover banner = new MixinBannerHover(new Block(), new Block(), Direction.UP, new Item.Properties());
        List<Component> lines = new ArrayList<>();
        // Only the line consumer is needed, so the other arguments are null.
        banner.appendHoverText(null, null, null, lines::add, null);
        assertEquals(List.of(Component.translatable("item_lore.susucore.banner.can_put_on_head").withStyle(ChatFormatting.DARK_GRAY)), lines);
        assertEquals("Can be put on the head", lines.get(0).getString());

        SuSuStatus.set(SuSuStatus.NONE);
        lines.clear();
        banner.appendHoverText(null, null, null, lines::add, null);
        // With status NONE no tooltip line is added.
        assertEquals(List.of(), lines);
    }

    @Test
    void threeMobEffectsAreRegistered() {
        assertEffect("insomnia", MobEffectCategory.NEUTRAL, 0x7FEE00);
        assertEffect("curse_elytra", MobEffectCategory.HARMFUL, 0xA8F7FF);
        assertEffect("youth", MobEffectCategory.NEUTRAL, 0xC73BC7);
    }

    static void assertEffect(String name, MobEffectCategory category, int color) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(ModUtil.resCore(name));
        // Each effect must also report that it applies its tick at duration 100 with amplifier 0.
        assertEquals(List.of(category, color, true), List.of(effect.getCategory(), effect.getColor(), effect.shouldApplyEffectTickThisTick(100, 0)));
    }
}
