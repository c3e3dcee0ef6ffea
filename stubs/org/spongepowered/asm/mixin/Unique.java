// Stand-in for Mixin's @Unique marker; nothing weaves here.
package org.spongepowered.asm.mixin;

public @interface Unique {
}
