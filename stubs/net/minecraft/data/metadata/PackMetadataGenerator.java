// Stand-in for Minecraft's pack metadata generator: writes pack.mcmeta (description text, format range) at the output root.
package net.minecraft.data.metadata;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

public class PackMetadataGenerator {
    private final PackOutput output;
    private final Map<String, PackMetadataSection> sections = new LinkedHashMap<>();

    public PackMetadataGenerator(PackOutput output) {
        this.output = output;
    }

    public PackMetadataGenerator add(String type, PackMetadataSection section) {
        sections.put(type, section);
        return this;
    }

    public CompletableFuture<?> run(CachedOutput cache) {
        JsonObject root = new JsonObject();
        sections.forEach((type, section) -> {
            JsonObject json = new JsonObject();
            // Flattened to plain text; Minecraft writes the description as a text component,
            // keeping translation keys.
            json.addProperty("description", section.description().getString());
            json.add("min_format", format(section.supportedFormats().minInclusive()));
            json.add("max_format", format(section.supportedFormats().maxInclusive()));
            root.add(type, json);
        });
        try {
            cache.writeIfNeeded(output.getOutputFolder().resolve("pack.mcmeta"), new GsonBuilder().setPrettyPrinting().create().toJson(root).getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static JsonArray format(PackFormat format) {
        JsonArray json = new JsonArray();
        json.add(format.major());
        json.add(format.minor());
        return json;
    }
}
