// Stand-in for Minecraft's registry keys (those the mod uses).
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;

public class Registries {
    public static final Identifier DIALOG = Identifier.withDefaultNamespace("dialog");
}
