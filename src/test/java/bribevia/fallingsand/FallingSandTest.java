/*
 * Runs the mod's falling rules in a small world. JUnit builds a new instance for each test, so
 * each test gets a fresh server, a fresh world and a default CONFIG, with one player at (0,1,0)
 * above a 7 by 7 stone floor at y 0. The run method ticks the world until no block tick is left
 * scheduled.
 */
package bribevia.fallingsand;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class FallingSandTest {
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = new class_3218(server);
    /**
     * Assigning the static CONFIG here means FallingSand reads the same object that the tests
     * change through config.
     */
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

    @Test
    void affectedBlocksAndTheirFallChances() {
        config.additionalAffectedBlocks = List.of(new FallingSandConfig.AffectedBlock("minecraft:dirt", 0.25f));
        // With dirt listed at 0.25, sand is expected to report 0.25 and dirt 0.75. Stone and the
        // block registered as anvil are both refused, and sand is also refused once
        // applyToAllBasicFallingBlocks is off.
        assertEquals(0.25f, FallingSand.getFallChance(sand));
        assertEquals(0.75f, FallingSand.getFallChance(class_2246.field_10566));
        assertFalse(FallingSand.isValid(stone) || FallingSand.isValid(class_2246.field_10535));
        config.applyToAllBasicFallingBlocks = false;
        assertFalse(FallingSand.isValid(sand));
    }

    @Test
    void affectedBlocksFallOneBlockEverySandFallDelayTicks() {
        config.sandFallDelay = 3;
        config.additionalAffectedBlocks = List.of(new FallingSandConfig.AffectedBlock("minecraft:dirt", 0));
        set(0, 5, 0, sand);
        set(2, 5, 0, class_2246.field_10566);
        set(-2, 5, 0, class_2246.field_10535);
        set(-2, 6, 0, stone);
        // The anvil's tick is set at time 0, so it is expected due at 0 + sandFallDelay = 3, not
        // at the stub's own fall delay of 2.
        assertEquals(3L, world.getScheduledTickTime(new class_2338(-2, 5, 0), class_2246.field_10535));
        world.tick();
        world.tick();
        assertEquals(sand, at(0, 5, 0));
        world.tick();
        // Nothing moves on ticks 1 and 2. On tick 3, sand and dirt each drop one cell; dirt drops
        // even though it is listed with 0.
        assertEquals(sand, at(0, 4, 0));
        assertEquals(class_2246.field_10566, at(2, 4, 0));
    }

    @Test
    void aRestingBlockSlidesWithItsChanceWhereTheDiagonalAndTheCellAboveItAreFree() {
        // With no player online, the test starts the sand's tick itself through tickTheSandAt020.
        server.method_3760().method_14571().clear();
        set(0, 1, 0, stone);
        set(1, 2, 0, stone);
        set(-1, 2, 0, stone);
        set(0, 2, 1, stone);
        set(0, 2, -1, stone);
        set(0, 2, 0, sand);
        set(1, 3, 0, sand);
        config.defaultSlideChance = 1;
        // Stone on all four sides at y 2 blocks every diagonal, so even a chance of 1 leaves the
        // sand where it is.
        tickTheSandAt020();
        assertEquals(sand, at(0, 2, 0));
        set(0, 2, -1, air);
        config.defaultSlideChance = 0;
        // Clearing (0,2,-1) frees the diagonal (0,1,-1) and the cell above it, but chance 0 still
        // holds the sand. With chance 1 it moves there, and the sand at (1,3,0) is expected to
        // leave too.
        tickTheSandAt020();
        assertEquals(sand, at(0, 2, 0));
        config.defaultSlideChance = 1;
        tickTheSandAt020();
        assertEquals(sand, at(0, 1, -1));
        assertEquals(air, at(1, 3, 0));
    }

    private void tickTheSandAt020() {
        world.method_39279(new class_2338(0, 2, 0), sand, 1);
        run();
    }

    @Test
    void blocksAreWokenOnlyWithAPlayerWithin64BlocksAndNotByVanillaNeighbourUpdates() {
        List<class_3222> players = server.method_3760().method_14571();
        // A player 100 blocks away in x is beyond 64, so the sand stays at y 5 with air below it.
        players.set(0, new class_3222(new class_2338(100, 1, 0)));
        set(0, 5, 0, sand);
        set(1, 5, 0, class_2246.field_10382);
        run();
        assertEquals(sand, at(0, 5, 0));
        players.set(0, new class_3222(new class_2338(60, 1, 0)));
        set(1, 5, 0, air);
        // At x 60 the player is within range, yet turning the water into air, a vanilla neighbour
        // update, leaves the sand. Only the stone placed next does bring it down to y 1.
        run();
        assertEquals(sand, at(0, 5, 0));
        set(1, 5, 0, stone);
        run();
        assertEquals(sand, at(0, 1, 0));
    }
}
