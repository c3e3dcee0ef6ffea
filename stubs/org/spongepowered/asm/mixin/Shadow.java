// Stand-in for Mixin's @Shadow marker; nothing weaves here.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
