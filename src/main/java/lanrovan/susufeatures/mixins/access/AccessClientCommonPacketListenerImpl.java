/*
 * Mixin accessor that exposes the common packet listener's serverData field through
 * getServerData$susu.
 */
package lanrovan.susufeatures.mixins.access;

import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.multiplayer.ServerData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientCommonPacketListenerImpl.class)
public interface AccessClientCommonPacketListenerImpl {
	@Accessor("serverData")
	ServerData getServerData$susu();
}
