// Stand-in for Minecraft's inclusive range.
package net.minecraft.util;

/**
 * Nothing is checked here; Minecraft's range throws when min exceeds max.
 */
public record InclusiveRange<T>(T minInclusive, T maxInclusive) {
}
