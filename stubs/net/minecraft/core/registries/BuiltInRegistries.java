// Stand-in for Minecraft's built-in registries (those the mod uses).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;

public class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
}
