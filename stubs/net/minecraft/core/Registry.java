// Stand-in for Minecraft's Registry: entries by id and tags that the host binds.
package net.minecraft.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<Identifier, Holder<T>> entries = new ConcurrentHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new ConcurrentHashMap<>();

    /**
     * Never frozen here, unlike Minecraft's registries, which reject late registration.
     */
    public static <T> Holder<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        Holder<T> holder = new Holder<>(id, value);
        if (registry.entries.putIfAbsent(id, holder) != null) throw new IllegalStateException("Duplicate registration: " + id);
        return holder;
    }

    public T getValue(Identifier id) {
        Holder<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    public void bindTag(TagKey<T> tag, List<Holder<T>> holders) {
        tags.put(tag, new HolderSet.Named<>(tag, List.copyOf(holders)));
    }
}
