// Stand-in for Mixin's @Mutable marker; nothing weaves here.
package org.spongepowered.asm.mixin;

public @interface Mutable {
}
