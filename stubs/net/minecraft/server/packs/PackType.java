// Stand-in for Minecraft's pack types (the one the mod uses).
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES
}
