package bribevia.fallingsand;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class FallingSandTest {
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = new class_3218(server);
    private final FallingSandConfig config = FallingSandConfigManager.CONFIG = new FallingSandConfig();
    private final class_2248 air = class_2246.field_10124, stone = class_2246.field_10340, sand = class_2246.field_10102;

    FallingSandTest() {
        server.method_3760().method_14571().add(new class_3222(new class_2338(0, 1, 0)));
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                set(x, 0, z, stone);
            }
        }
    }

    private void set(int x, int y, int z, class_2248 block) {
        world.method_8652(new class_2338(x, y, z), block.method_9564(), 3);
    }

    private class_2248 at(int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).method_26204();
    }

    private void run() {
        while (world.tick()) {
        }
    }

    @Test
    void theEntrypointHasRunAndAPlacedSandBlockFalls() {
        assertTrue(new File("config/falling_sand.json").exists());
        set(0, 5, 0, sand);
        run();
        assertEquals(air, at(0, 5, 0));
        assertEquals(sand, at(0, 1, 0));
    }
}
