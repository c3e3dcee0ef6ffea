// Stand-in for Mixin's @Final marker; nothing weaves here.
package org.spongepowered.asm.mixin;

public @interface Final {
}
