/*
 * Intercepts server resource-pack pushes just before vanilla reads the pack hash. When active, it
 * cancels vanilla handling and passes the id, url, hash and connection to PackLoader.taskLoad. If
 * that reports failure, it sets preventLoadNow and calls the handler again, so the vanilla path
 * runs for that packet.
 */
package lanrovan.susufeatures.mixins.loader;

import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.ClientboundResourcePackPushPacket;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import lanrovan.susufeatures.SuSuFeatures;
import lanrovan.susufeatures.features.downloader.PackLoader;
import lanrovan.susufeatures.util.SuSuStatus;

@Mixin(ClientCommonPacketListenerImpl.class)
public abstract class MixinPackLoader {
	/**
	 * The shadowed connection is passed to taskLoad. The constructor only satisfies Java's rule
	 * for the final field.
	 */
	@Shadow @Mutable @Final protected final Connection connection;
	
	public MixinPackLoader(Connection connection) {
		this.connection = connection;
	}
	
	/**
	 * Shadowing the target method lets the failure callback call the real handler. That call
	 * re-enters this injector, which now returns early because preventLoadNow is set.
	 */
	@SuppressWarnings("InvokerTarget")
	@Shadow
	public abstract void handleResourcePackPush(ClientboundResourcePackPushPacket packet);
	
	@Inject(method = "handleResourcePackPush",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/network/protocol/common/ClientboundResourcePackPushPacket;hash()Ljava/lang/String;"),
	cancellable = true)
	public void handleResourcePackPush(ClientboundResourcePackPushPacket packet, CallbackInfo ci) {
		// The loader acts when SuSuStatus is not NONE, or on any server if usePackLoaderOnOther is
		// on, but never while preventLoadNow is set.
		if((SuSuStatus.is(SuSuStatus.NONE) && !SuSuFeatures.getConfig().usePackLoaderOnOther) || PackLoader.preventLoadNow) return;
		ci.cancel();
		PackLoader.taskLoad(packet.id(), packet.url(), packet.hash(), this.connection).thenAccept((isLoaded) -> {
			if(!isLoaded) {
				// Nothing in this class clears the flag, so after one failure later pushes also go
				// straight to vanilla handling.
				PackLoader.preventLoadNow = true;
				handleResourcePackPush(packet);
			}
		});
	}
}
