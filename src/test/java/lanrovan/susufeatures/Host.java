package lanrovan.susufeatures;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

// Boots the stand-in game once for all tests (game dir: target/game); the test thread is its client thread.
public class Host {
    public static synchronized Minecraft boot() {
        // Boots only once per JVM; later calls reuse the running instance.
        if (Minecraft.getInstance() == null) KnotClient.boot("--username", "Tester");
        return Minecraft.getInstance();
    }

    // Runs the client thread's tasks until the condition holds, for up to 20 s.
    public static void await(BooleanSupplier condition) {
        // 20 s expressed in nanoseconds.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue(System.nanoTime() < end, "timed out");
            // Runs the queued client work here, since this thread is the client thread, then waits
            // 50 ms before checking again.
            Minecraft.getInstance().runAllTasks();
            LockSupport.parkNanos(50_000_000);
        }
    }

    public static String last(java.util.List<?> list) {
        // "" for an empty list, so callers can call contains on the result directly.
        return list.isEmpty() ? "" : list.get(list.size() - 1).toString();
    }
}
