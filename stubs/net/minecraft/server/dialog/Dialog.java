// Stand-in for Minecraft's server dialog type.
package net.minecraft.server.dialog;

public interface Dialog {
}
