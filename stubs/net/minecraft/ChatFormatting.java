// Stand-in for Minecraft's chat colours (those the mod uses).
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY,
    GRAY,
    GREEN,
    RED,
    GOLD,
    YELLOW,
    WHITE
}
