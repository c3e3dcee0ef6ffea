/*
 * Before the client handles a bundle packet, this collects the resource-pack push packets inside
 * it. If there are any, it records their count and names in PackLoader and calls
 * compareSuSuPackSet. The injection never cancels, so the pushes are still handled one by one
 * afterwards. It is skipped while SuSuStatus is NONE.
 */
package lanrovan.susufeatures.mixins.loader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanrovan.susufeatures.features.downloader.PackLoader;
import lanrovan.susufeatures.util.SuSuStatus;

@Mixin(ClientPacketListener.class)
public abstract class MixinBundlePacket {
	@Inject(method = "handleBundlePacket", at = @At("HEAD"))
	public void handleBundlePacket(ClientboundBundlePacket clientboundBundlePacket, CallbackInfo ci) {
		if(SuSuStatus.is(SuSuStatus.NONE)) return;
		
		List<ClientboundResourcePackPushPacket> packets = new ArrayList<>();
		for(Packet<?> subPacket : clientboundBundlePacket.subPackets()) {
			if(subPacket instanceof ClientboundResourcePackPushPacket packet){
				packets.add(packet);
			}
		}
		
		// A fresh name list replaces the previous one each time, so it reflects only this bundle,
		// in its packet order. For example, three pushes give a count of 3 and three names.
		if(!packets.isEmpty()) {
			PackLoader.loadPackCount = packets.size();
			PackLoader.loadPackNames = new ArrayList<>();
			
			for(ClientboundResourcePackPushPacket packet : packets) {
				// The main pack's id maps to the fixed SUSU_PACK name. Every other id is turned
				// into a name by getSuSuAddPackName.
				if(packet.id().equals(PackLoader.SUSU_PACK_ID)) {
					PackLoader.loadPackNames.add(PackLoader.SUSU_PACK);
				} else {
					PackLoader.loadPackNames.add(PackLoader.getSuSuAddPackName(packet.id()));
				}
			}
			
			PackLoader.compareSuSuPackSet();
		}
	}
}
