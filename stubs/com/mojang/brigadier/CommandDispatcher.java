// Stand-in for Brigadier's CommandDispatcher: walks the registered tree token by token (literals first) and runs the last node's command.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|\\S+");
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        Matcher matcher = TOKEN.matcher(input);
        while (matcher.find()) {
            node = next(node, matcher.group(), arguments);
        }
        // Failures throw IllegalArgumentException, not Brigadier's checked CommandSyntaxException.
        if (node == root || node.command == null) throw new IllegalArgumentException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> next(ArgumentBuilder<S> node, String token, Map<String, Object> arguments) {
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type == null && child.name.equals(token)) return child;
        }
        // Only the first argument child is tried; Brigadier tries each one.
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type != null) {
                arguments.put(child.name, child.type.parse(token));
                return child;
            }
        }
        throw new IllegalArgumentException("Unknown or incomplete command");
    }
}
