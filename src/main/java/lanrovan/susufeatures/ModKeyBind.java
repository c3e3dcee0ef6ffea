/*
 * Registers two client key mappings in one shared category and polls them at the end of every
 * client tick to toggle features. Each key has a latch flag so that a held key fires only once per
 * press: releasing the key clears the flag, and the toggle runs on the first tick the key is seen
 * down while a player exists. The name key flips nameVisible in the release config and saves it,
 * while the no-clip key flips the static NoClip.NO_CLIP flag in memory. Both show an action-bar
 * message and play a note sound, at pitch 0.5 when turning off and 1.0 when turning on.
 */
package lanrovan.susufeatures;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;

import lanrovan.susufeatures.features.NoClip;
import lanrovan.susufeatures.util.Chat;
import lanrovan.susufeatures.util.ModUtil;

public class ModKeyBind
{
    public static final Identifier KEY_CATEGORY = ModUtil.resFeat("title");
    /**
     * Static fields initialise in order, so the category must be registered here before the two
     * mappings below use it.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(KEY_CATEGORY);
    public static final KeyMapping keyName = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.susu.name_visible", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, CATEGORY));
    public static final KeyMapping keyNoClip = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.susu.no_clip", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, CATEGORY));

    /**
     * Edge-trigger latches: each is true while its key is still held after its toggle has fired.
     */
    private static boolean pressedName, pressedNoClip;

    public static void register()
    {
        // Polls key state every tick rather than reacting to key events, so isDown reports whether
        // the key is held right now.
        ClientTickEvents.END_CLIENT_TICK.register(client ->
        {
            nameVisibleKey();
            noClipKey();
        });

        SuSuFeatures.LOGGER.info("Registering KeyBind");
    }



    private static void nameVisibleKey()
    {
        // Clearing the latch on release lets the next press toggle again.
        if (!keyName.isDown())
        {
            pressedName = false;
            return;
        }

        // With no player, for example on the title screen, the latch stays false, so a key still
        // held fires on the first tick a player exists.
        if (!pressedName && Minecraft.getInstance().player != null)
        {
            pressedName = true;

            // The message describes the state after the flip below: a currently visible setting
            // reports disabled with the low note, otherwise enabled with the high note.
            if (SuSuFeatures.getConfig().nameVisible)
            {
                Chat.sendActionBar(Component.translatable("gui.susufeatures.nicknames").withStyle(ChatFormatting.WHITE).append(CommonComponents.space())
                        .append(Component.translatable("gui.susufeatures.nicknames.disabled").withStyle(ChatFormatting.RED)));
                Minecraft.getInstance().player.playSound(SoundEvents.NOTE_BLOCK_COW_BELL.value(), 0.5f, 0.5f);
            }
            else
            {
                Chat.sendActionBar(Component.translatable("gui.susufeatures.nicknames").withStyle(ChatFormatting.WHITE).append(CommonComponents.space())
                        .append(Component.translatable("gui.susufeatures.nicknames.enabled").withStyle(ChatFormatting.GREEN)));
                Minecraft.getInstance().player.playSound(SoundEvents.NOTE_BLOCK_COW_BELL.value(), 0.5f, 1.0f);
            }

            // The flip comes after the message so that the branch above reads the old value.
            SuSuFeatures.getConfig().nameVisible = !SuSuFeatures.getConfig().nameVisible;

            // Writes the change to disk so the choice is kept across launches.
            SuSuFeatures.saveConfig();
        }
    }

    private static void noClipKey()
    {
        if (!keyNoClip.isDown())
        {
            pressedNoClip = false;
            return;
        }

        // Same latch and player check as the name key, applied to the no-clip key.
        if (!pressedNoClip && Minecraft.getInstance().player != null)
        {
            pressedNoClip = true;

            if (NoClip.NO_CLIP)
            {
                Chat.sendActionBar(Component.translatable("gui.susufeatures.noclip").withStyle(ChatFormatting.WHITE).append(CommonComponents.space())
                        .append(Component.translatable("gui.susufeatures.disabled").withStyle(ChatFormatting.RED)));
                Minecraft.getInstance().player.playSound(SoundEvents.NOTE_BLOCK_HAT.value(), 0.5f, 0.5F);
            }
            else
            {
                Chat.sendActionBar(Component.translatable("gui.susufeatures.noclip").withStyle(ChatFormatting.WHITE).append(CommonComponents.space())
                        .append(Component.translatable("gui.susufeatures.enabled").withStyle(ChatFormatting.GREEN)));
                Minecraft.getInstance().player.playSound(SoundEvents.NOTE_BLOCK_HAT.value(), 0.5f, 1.0f);
            }

            // Unlike the name toggle, this is not written to the config.
            NoClip.NO_CLIP = !NoClip.NO_CLIP;
        }
    }
}
