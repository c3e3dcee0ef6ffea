// Stand-in for Mixin's @Mixin: names the target class; nothing weaves here, the host calls the mixin's methods.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
