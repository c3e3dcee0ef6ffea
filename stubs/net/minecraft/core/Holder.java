// Stand-in for Minecraft's Holder: a registered value and its id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public record Holder<T>(Identifier key, T value) {
    public String getRegisteredName() {
        return key.toString();
    }
}
