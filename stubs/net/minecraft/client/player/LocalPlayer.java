// Stand-in for Minecraft's local player: messages, sounds, rotation and its connection.
package net.minecraft.client.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer {
    public final ClientPacketListener connection;
    public final List<String> sounds = new CopyOnWriteArrayList<>();
    private float xRot, yRot;

    public LocalPlayer(ClientPacketListener connection) {
        this.connection = connection;
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.addMessage(message);
    }

    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().gui.setOverlayMessage(message);
    }

    /**
     * Nothing is heard in this stub: the sound is only recorded and printed, where Minecraft plays
     * it at the player.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        String played = sound.location() + " volume " + volume + " pitch " + pitch;
        sounds.add(played);
        System.out.println("[Sound] " + played);
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }
}
