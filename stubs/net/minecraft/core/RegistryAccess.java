// Stand-in for Minecraft's RegistryAccess: a connection's registries by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class RegistryAccess {
    private final Map<Identifier, Registry<?>> registries = new HashMap<>();

    public RegistryAccess add(Identifier key, Registry<?> registry) {
        registries.put(key, registry);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(Identifier key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<T>) registry;
    }
}
