// Stand-in for Brigadier's ArgumentType: parses one typed token, throwing IllegalArgumentException when it doesn't fit.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Takes a whole token instead of Brigadier's StringReader.
     */
    T parse(String token);
}
