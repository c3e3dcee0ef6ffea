// Stand-in for Minecraft's server pack feedback states.
package net.minecraft.client.resources.server;

public interface PackLoadFeedback {
    enum Update {
        ACCEPTED,
        DOWNLOADED
    }

    enum FinalResult {
        DECLINED,
        APPLIED,
        DISCARDED,
        DOWNLOAD_FAILED,
        ACTIVATION_FAILED
    }
}
