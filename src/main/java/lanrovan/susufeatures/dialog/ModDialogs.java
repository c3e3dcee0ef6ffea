/*
 * Tells whether a dialog is in the without_blur dialog tag, using the registries of the current
 * player's connection. The string overload caches the tag's entry paths in WITHOUT_BLUR_KEYS until
 * resetCache clears them; the holder overload looks the tag up on every call. Both return false
 * with no player, and then nothing is cached, so a later call can still build the list.
 */
package lanrovan.susufeatures.dialog;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.dialog.Dialog;
import net.minecraft.tags.TagKey;

import lanrovan.susufeatures.util.ModUtil;

public class ModDialogs {
    public static final TagKey<Dialog> WITHOUT_BLUR = TagKey.create(Registries.DIALOG, ModUtil.resCore("without_blur"));
    public static List<String> WITHOUT_BLUR_KEYS = null;

    public static void resetCache() {
        WITHOUT_BLUR_KEYS = null;
    }

    public static boolean isWithoutBlur(String key) {
        if (WITHOUT_BLUR_KEYS == null) {
            if (Minecraft.getInstance().player == null) {
                return false;
            }

            Registry<Dialog> registry = Minecraft.getInstance().player.connection.registryAccess().lookupOrThrow(Registries.DIALOG);

            WITHOUT_BLUR_KEYS =
                    registry.get(WITHOUT_BLUR).map(holders -> holders.stream().map(holder -> holder.getRegisteredName().split(":")[1]).toList()).orElse(Collections.emptyList());
        }
        // Matches by substring, so key "my_quiet_dialog" counts when "quiet" is cached.
        return WITHOUT_BLUR_KEYS.stream().anyMatch(key::contains);
    }

    public static boolean isWithoutBlur(Holder<Dialog> holder) {
        if (Minecraft.getInstance().player == null) {
            return false;
        }

        Registry<Dialog> registry = Minecraft.getInstance().player.connection.registryAccess().lookupOrThrow(Registries.DIALOG);
        Optional<HolderSet.Named<Dialog>> tag = registry.get(WITHOUT_BLUR);

        boolean isEmpty = tag.isEmpty() || tag.get().size() == 0;

        return !isEmpty && tag.get().contains(holder);
    }
}
