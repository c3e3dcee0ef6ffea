// Stand-in for Fabric API's key mapping registration: keeps the registered keys by name.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;

public class KeyMappingHelper {
    public static final Map<String, KeyMapping> KEYS = new LinkedHashMap<>();

    public static KeyMapping registerKeyMapping(KeyMapping key) {
        if (KEYS.putIfAbsent(key.getName(), key) != null) {
            throw new IllegalArgumentException("Key mapping already registered: " + key.getName());
        }
        return key;
    }
}
