// Stand-in for Fabric API's client command registration event.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.RegistryAccess;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registries) -> listeners.forEach(l -> l.register(dispatcher, registries)));

    /**
     * Takes RegistryAccess; Fabric API passes a CommandBuildContext.
     */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, RegistryAccess registryAccess);
}
