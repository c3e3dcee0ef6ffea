/*
 * Gathers shared helpers for identity, resource ids and resource pack metadata. isMe compares the
 * logged-in profile id with a fixed id; the res methods build identifiers in the vanilla, core or
 * feature namespace. addPackMeta writes a pack metadata file into a given folder, with a
 * description naming the padded game version and the player, and a supported format range that is
 * either the running game's own range or an open-ended one.
 */
package lanrovan.susufeatures.util;

import java.nio.file.Path;
import java.util.Objects;

import net.minecraft.DetectedVersion;
import net.minecraft.client.Minecraft;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.data.metadata.PackMetadataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.util.InclusiveRange;

import lanrovan.susufeatures.SuSuFeatures;

@SuppressWarnings("SpellCheckingInspection")
public class ModUtil {

    public static final String SOUL_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * Used by the network code as the target of the clickable mod page link in the
     * outdated-version chat message.
     */
    public static final String SUSUFEATURES_MODRINTH = "https://modrinth.com/mod/susufeatures";

    /**
     * Compares the string form of the current game profile's id, so the result depends only on the
     * logged-in account.
     */
    public static boolean isMe() {
        return Objects.equals(Minecraft.getInstance().getGameProfile().id().toString(), SOUL_ID);
    }

    public static Identifier resMine(String id) {
        return Identifier.withDefaultNamespace(id);
    }

    /**
     * Core namespace, used for the mob effect ids, as opposed to resFeat's mod namespace used for
     * the handshake payload.
     */
    public static Identifier resCore(String id) {
        return Identifier.fromNamespaceAndPath(SuSuFeatures.SUSUCOREID, id);
    }

    public static Identifier resFeat(String id) {
        return Identifier.fromNamespaceAndPath(SuSuFeatures.MOD_ID, id);
    }

    /**
     * maxVersionLength must be at least the length of mcVersion, since a negative repeat count
     * throws IllegalArgumentException.
     */
    public static void addPackMeta(Path packLocation, String mcVersion, int maxVersionLength, boolean infinityFormat) {
        // Pads the version to a common width, e.g. mcVersion "1.21" with maxVersionLength 6 gives
        // two spaces, so descriptions of several packs line up.
        String space = " ".repeat(maxVersionLength - mcVersion.length());

        MutableComponent description = Component.literal(mcVersion + space)
                .append(" ")
                .append(
                        Component.translatableWithFallback("gui.susufeatures.by", "by")
                )
                .append(" " + Minecraft.getInstance().getGameProfile().name());

        // Either generator writes immediately with NO_CACHE, so an existing metadata file in that
        // location is written over each call.
        if (infinityFormat) {
            forInfinityFormat(new PackOutput(packLocation), description).run(CachedOutput.NO_CACHE);
        } else {
            forActualFormat(new PackOutput(packLocation), description).run(CachedOutput.NO_CACHE);
        }
    }

    /**
     * Declares only the client resource format range of the running game, so the pack matches this
     * game version's format range.
     */
    private static PackMetadataGenerator forActualFormat(PackOutput packOutput, Component description) {
        return new PackMetadataGenerator(packOutput).add(
                PackMetadataSection.CLIENT_TYPE, new PackMetadataSection(
                        description, DetectedVersion.BUILT_IN.packVersion(PackType.CLIENT_RESOURCES).minorRange()
                )
        );
    }

    /**
     * Declares every client format from 18 up to Integer.MAX_VALUE, so later game versions also
     * see the pack as compatible.
     */
    private static PackMetadataGenerator forInfinityFormat(PackOutput packOutput, Component description) {
        InclusiveRange<PackFormat> packMember;
        try {
            // Any failure while building the range is rethrown unchecked, so the pack is not
            // written.
            packMember = new InclusiveRange<>(PackFormat.of(18), PackFormat.of(Integer.MAX_VALUE));
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        return new PackMetadataGenerator(packOutput)
                .add(PackMetadataSection.CLIENT_TYPE, new PackMetadataSection(description, packMember));
    }
}
