// Stand-in for Minecraft's sounds (those the mod plays).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_COW_BELL = sound("block.note_block.cow_bell"), NOTE_BLOCK_HAT = sound("block.note_block.hat");

    private static Holder<SoundEvent> sound(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return new Holder<>(id, new SoundEvent(id));
    }
}
