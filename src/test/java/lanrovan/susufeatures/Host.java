package lanrovan.susufeatures;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

// Boots the stand-in game once for all tests (game dir: target/game) and waits on async work.
public class Host {
    public static synchronized Minecraft boot() {
        if (Minecraft.getInstance() == null) KnotClient.boot("--username", "Tester");
        return Minecraft.getInstance();
    }

    public static void await(BooleanSupplier condition) {
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            while (!condition.getAsBoolean()) Thread.sleep(50);
        });
    }

    public static String last(java.util.List<?> list) {
        return list.isEmpty() ? "" : list.get(list.size() - 1).toString();
    }
}
