// Stand-in for Brigadier's CommandContext: the source and the parsed arguments by name.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S source, Map<String, Object> arguments) {
    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "'");
        // A wrong type throws ClassCastException; Brigadier throws IllegalArgumentException.
        return type.cast(arguments.get(name));
    }
}
