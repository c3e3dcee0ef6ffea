// Stand-in for Minecraft's resource pack repository: ids file/<name> for every zip and folder in the pack folder, and the selection.
package net.minecraft.server.packs.repository;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PackRepository {
    private final Path folder;
    /**
     * Selection is unordered here; in Minecraft, selection order decides precedence.
     */
    private final Set<String> available = ConcurrentHashMap.newKeySet(), selected = ConcurrentHashMap.newKeySet();

    public PackRepository(Path folder) {
        this.folder = folder;
    }

    public void reload() {
        // Only this folder counts; Minecraft also lists built-in packs like vanilla.
        File[] packs = folder.toFile().listFiles(file -> file.isDirectory() || file.getName().endsWith(".zip"));
        available.clear();
        if (packs != null) {
            for (File pack : packs) available.add("file/" + pack.getName());
        }
        selected.retainAll(available);
    }

    public Collection<String> getAvailableIds() {
        return List.copyOf(available);
    }

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    public boolean addPack(String id) {
        return available.contains(id) && selected.add(id);
    }

    public boolean removePack(String id) {
        return selected.remove(id);
    }
}
