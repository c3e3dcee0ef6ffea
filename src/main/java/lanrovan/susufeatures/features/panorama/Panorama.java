/*
 * Captures a panorama from the player's view, turns it into a resource pack folder, and later
 * enables that pack. createPanorama fixes the camera angle and has Minecraft write the panorama
 * screenshots into the pack's background folder. After a one-second pause on a background thread,
 * it flattens those images, writes the pack metadata and a 64x64 pack.png, and stores the folder
 * in panoramaRPToLoad before posting chat links. loadPanorama takes and clears that field under a
 * lock, packs the folder into the game's resource pack directory, then enables it on the client
 * thread and reports the result in chat.
 */
package lanrovan.susufeatures.features.panorama;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.packs.repository.PackRepository;

import lanrovan.susufeatures.util.Chat;
import lanrovan.susufeatures.util.Filer;
import lanrovan.susufeatures.util.ModUtil;

public class Panorama {
	/**
	 * Folder of the latest finished panorama pack that is waiting to be loaded. It is null when
	 * nothing is pending or when loadPanorama has already taken it.
	 */
	public static Path panoramaRPToLoad;
	
	public static void createPanorama(String nameP) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null || Minecraft.getInstance().level == null) return;
		
		// Levelling the pitch and fixing the yaw makes every capture start from the same
		// orientation, whatever way the player was looking.
		player.setXRot(0);
		player.setYRot(90);
		
		// The pattern gives hour, minute and second followed by day, month and two-digit year, so
		// two captures with the same name clash only within the same second.
		String name = nameP + "_" + new SimpleDateFormat("HHmmssddMMyy").format(new Date(System.currentTimeMillis()));
		
		Path packFolder = Path.of("./mods/susufeatures/panoramas/" + name);
		Filer.mkdirs(packFolder.toFile());
		
		// This is the path the title screen reads its panorama faces from, so the folder works as
		// a pack that replaces that background.
		Path screenFolder = packFolder.resolve("assets/minecraft/textures/gui/title/background");
		Filer.mkdirs(screenFolder.toFile());
		
		// The grab writes its images into a screenshots subfolder of this directory, and the async
		// step below moves them up one level.
		Minecraft.getInstance().grabPanoramixScreenshot(screenFolder.toFile());
		
		// The one-second sleep is the only wait for the screenshot writes to finish. If they are
		// slower, reading panorama_0.png fails and the error message is sent instead.
		CompletableFuture.runAsync(() -> {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the task through the exception, so no chat message is sent and
				// the field stays unset.
				throw new RuntimeException(e);
			}
			
			File tempFolder = screenFolder.resolve("screenshots").toFile();
			// The images are copied before the temporary folder is deleted, so panorama_0.png and
			// the other faces end up exactly on the texture path.
			Filer.copyAll(tempFolder, screenFolder.toFile());
			Filer.deleteDirectory(tempFolder.getPath());
			
			// 31 is the width the pack name is padded to in the description; the pack declares every
			// pack format from 18 up.
			ModUtil.addPackMeta(packFolder, "SuSuPanorama", 31, true);
			
			// The first face, shrunk to 64x64, serves as the pack's icon in the pack list.
			Path preview = screenFolder.resolve("panorama_0.png");
			BufferedImage original;
			try {
				original = ImageIO.read(preview.toFile());
				BufferedImage result = Filer.resize(original, 64, 64);
				ImageIO.write(result, "PNG", packFolder.resolve("pack.png").toFile());
			} catch (IOException e) {
				// Chat has to be touched on the client thread, hence execute. Returning here
				// leaves panoramaRPToLoad untouched, so a failed capture cannot be loaded.
				Minecraft.getInstance().execute(() -> Chat.sendMessage(Chat.transForm("gui.susufeatures.panorama.status_error", ChatFormatting.RED)));
				return;
			}
			
			
			// The field is set only after the icon is written, so loadPanorama never sees a
			// half-built pack from this path.
			panoramaRPToLoad = packFolder;
			// The first open link points at the screenshot folder and the second at the parent
			// panoramas folder, not the pack itself. The load link runs a client command.
			Minecraft.getInstance().execute(() -> Chat.sendMessage(
				Chat.transForm("gui.susufeatures.panorama.ready", ChatFormatting.YELLOW).append(":"),
				Chat.litForm(" - ", ChatFormatting.GRAY).append(Chat.transForm("gui.susufeatures.panorama.screenshots", ChatFormatting.YELLOW).append(" - "))
					.append(
						Chat.transStyle("gui.susufeatures.panorama.open", s -> s.withColor(ChatFormatting.GREEN), s -> s.withClickEvent(new ClickEvent.OpenFile(screenFolder.toAbsolutePath().toString())), s -> s.withHoverEvent(new HoverEvent.ShowText(Component.literal(screenFolder.toAbsolutePath().toString()))))
					), Chat.litForm(" - ", ChatFormatting.GRAY).append(Chat.transForm("gui.susufeatures.panorama.resourcepack", ChatFormatting.YELLOW).append(" - "))
					.append(
						Chat.transStyle("gui.susufeatures.panorama.open", s -> s.withColor(ChatFormatting.GREEN), s -> s.withClickEvent(new ClickEvent.OpenFile(packFolder.getParent().toAbsolutePath().toString())), s -> s.withHoverEvent(new HoverEvent.ShowText(Component.literal(packFolder.getParent().toAbsolutePath().toString())))))
					.append(Chat.litForm(" - ", ChatFormatting.GRAY)).append(
					Chat.transStyle("gui.susufeatures.panorama.load", s -> s.withColor(ChatFormatting.GREEN), s -> s.withClickEvent(new ClickEvent.RunCommand("/susufeat panorama load")), s -> s.withHoverEvent(new HoverEvent.ShowText(Component.translatable("gui.susufeatures.panorama.archive_and_load"))))
				)
			));
		});
	}
	
	/**
	 * Taking and clearing the field in one locked step means each prepared pack is handed out at
	 * most once, even if load is clicked twice.
	 */
	public static void loadPanorama() {
		CompletableFuture.supplyAsync(() -> {
			Path toLoad;
			synchronized (Panorama.class) {
				toLoad = panoramaRPToLoad;
				panoramaRPToLoad = null;
			}
			// Nothing pending, or a folder that was deleted, yields null. This ends as false and
			// the red error message.
			if (toLoad == null) return null;
			File file = toLoad.toFile();
			if (!file.exists()) return null;
			// The returned file's name becomes the pack id below. The two-second pause gives the
			// new file time to settle before the repository looks for it.
			File readyPack = Filer.Zip.start(file, Minecraft.getInstance().getResourcePackDirectory());
			try {
				Thread.sleep(2000);
				return readyPack;
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}).thenApplyAsync((zip) -> {
			// This stage runs on the client thread because Minecraft is passed as the executor,
			// which the pack repository and options calls need.
			if (zip == null) return false;
			
			PackRepository packRep = Minecraft.getInstance().getResourcePackRepository();
			// Pack ids from the resource pack directory are "file/" plus the file name. If the
			// repository has not yet discovered the new file, it waits a second and rescans so
			// that addPack can find it.
			if (!packRep.getAvailableIds().contains("file/" + zip.getName())) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				
				packRep.reload();
			}
			
			packRep.addPack("file/" + zip.getName());
			// Saving the selection through the options applies the new pack list, which makes the
			// game reload its resources.
			Minecraft.getInstance().options.updateResourcePacks(packRep);
			return true;
		}, Minecraft.getInstance()).thenAccept((isLoaded) -> {
			// If an earlier stage threw, this stage is skipped, so no message appears. With no
			// player in the world, the result is dropped silently.
			LocalPlayer player = Minecraft.getInstance().player;
			if(player == null)return;
			
			if (isLoaded) {
				Chat.sendMessage(Chat.transForm("gui.susufeatures.panorama.status_load", ChatFormatting.YELLOW));
			} else {
				Chat.sendMessage(Chat.transForm("gui.susufeatures.panorama.status_error", ChatFormatting.RED));
			}
		});
	}
}
