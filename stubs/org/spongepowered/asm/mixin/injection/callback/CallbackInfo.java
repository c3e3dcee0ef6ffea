// Stand-in for Mixin's CallbackInfo: an injected method may cancel the rest of the target.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private boolean cancelled;

    /**
     * This always cancels here; Mixin throws when the injection is not cancellable.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
