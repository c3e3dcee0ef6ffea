// Stand-in for Brigadier's string argument: one word, or a "quoted phrase".
package com.mojang.brigadier.arguments;

public class StringArgumentType {
    public static ArgumentType<String> string() {
        return token -> {
            // Any unquoted token passes here; Brigadier allows only letters, digits and _-.+
            // unquoted.
            if (!token.startsWith("\"")) return token;
            if (token.length() < 2 || !token.endsWith("\"")) throw new IllegalArgumentException("Unclosed quoted string");
            return token.substring(1, token.length() - 1);
        };
    }
}
