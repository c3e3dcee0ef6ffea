// Stand-in for the Minecraft client (no renderer): the player, level, chat, options, resource packs and profile that the mod reads, and its client thread.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft implements Executor {
    private static Minecraft instance;

    public LocalPlayer player;
    public Object level;
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public int resourceReloads;

    private final GameProfile gameProfile;
    private final Thread clientThread = Thread.currentThread();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final PackRepository resourcePackRepository = new PackRepository(getResourcePackDirectory());

    public Minecraft(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
        instance = this;
        resourcePackRepository.reload();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Path getResourcePackDirectory() {
        return FabricLoader.getInstance().getGameDir().resolve("resourcepacks");
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    public CompletableFuture<Void> reloadResourcePacks() {
        if (!isSameThread()) throw new IllegalStateException("Resources reloaded off the client thread");
        // Completes at once; Minecraft's reload runs over later frames.
        resourceReloads++;
        System.out.println("[Resources] reloaded with " + resourcePackRepository.getSelectedIds());
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Writes the six faces, blank here as nothing renders, to dir/screenshots/panorama_0..5.png.
     */
    public void grabPanoramixScreenshot(File dir) {
        File screenshots = new File(dir, "screenshots");
        screenshots.mkdirs();
        try {
            for (int i = 0; i < 6; i++) {
                ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "PNG", new File(screenshots, "panorama_" + i + ".png"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Fires only END_CLIENT_TICK, and only when called; Minecraft's loop ticks about twenty times
     * a second and also fires START_CLIENT_TICK.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public boolean isSameThread() {
        return Thread.currentThread() == clientThread;
    }

    /**
     * Hands the task to the client thread, which runs it in its next frame.
     */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * The client thread's share of a frame: runs the tasks handed to it.
     */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /**
     * The game loop: runs each task as it comes, until the thread is interrupted.
     */
    public void run() {
        try {
            while (true) tasks.take().run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
