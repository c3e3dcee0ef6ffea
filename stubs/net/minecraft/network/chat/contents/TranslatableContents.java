// Stand-in for Minecraft's translatable text: resolved through assets/<mod id>/lang/en_us.json on the class path, else the fallback or the key.
package net.minecraft.network.chat.contents;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.network.chat.Component;

public record TranslatableContents(String key, String fallback, List<Object> args) {
    private static Map<String, String> language;

    public String getKey() {
        return key;
    }

    public String resolve() {
        // Only en_us files of loaded mods are read here; Minecraft uses the selected game
        // language.
        String pattern = language().getOrDefault(key, fallback != null ? fallback : key);
        try {
            // String.format accepts any Java specifier here; Minecraft's parser takes only %s and
            // positional %n$s.
            return String.format(pattern, args.stream().map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            FabricLoaderImpl.INSTANCE.getMods().forEach(mod -> {
                try {
                    for (URL url : Collections.list(TranslatableContents.class.getClassLoader().getResources("assets/" + mod.get("id").getAsString() + "/lang/en_us.json"))) {
                        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return language;
    }
}
