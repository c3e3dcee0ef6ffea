// Stand-in for Minecraft's options: the resource pack list.
package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.packs.repository.PackRepository;

public class Options {
    public final List<String> resourcePacks = new CopyOnWriteArrayList<>();

    public void updateResourcePacks(PackRepository repository) {
        resourcePacks.clear();
        resourcePacks.addAll(repository.getSelectedIds());
        Minecraft.getInstance().reloadResourcePacks();
    }
}
