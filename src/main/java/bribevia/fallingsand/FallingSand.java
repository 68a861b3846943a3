/*
 * Decides which blocks slide like sand and moves them one step per scheduled tick. getFallChance
 * turns a block into a stay chance from the config, or -1 when the block is not affected, and
 * isValid tests that value. The mixins call scheduleBlockTick to queue a tick near players, and
 * simulateSand on each tick. simulateSand drops the block straight down, or on a random roll
 * slides it to a shuffled diagonal, then queues another tick at its new spot. Every config read
 * goes through FallingSandConfigManager.CONFIG, so that value must be set before any block is
 * tested.
 */
package bribevia.fallingsand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FallingSand implements ModInitializer {

	public static final String MOD_ID = "fallingsand";

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static FallingSandConfig CONFIG = null;

	@Override
	public void onInitialize() {
		LOGGER.info("Loading Falling Sand Mod");
        FallingSandConfigManager.load();
	}

    /**
     * Gets the block's registry id string from field_41175 and scans the list for an exact,
     * case-sensitive match with blockName.
     */
    private static boolean isBlockAffected(class_2248 block) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        for (FallingSandConfig.AffectedBlock affectedBlock : FallingSandConfigManager.CONFIG.additionalAffectedBlocks) {
            if (affectedBlock.blockName.equals(id.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a tick only when the world has a server (method_8503 is not null) and at least one
     * listed player is in range. Otherwise no tick is scheduled and the block stays put until
     * something else queues one.
     */
    public static void scheduleBlockTick(class_1937 world, class_2338 pos, class_2680 state) {
        if (world.method_8503() == null) {
            return;
        }

        List<class_3222> players = world.method_8503().method_3760().method_14571();

        boolean playerNearby = false;
        for (class_3222 player : players) {
            // Check if player is within 64 blocks in all directions
            if (player.method_24515().method_10262(pos) < 64 * 64) {
                playerNearby = true;
                break;
            }
        }

        if (playerNearby) {
            world.method_39279(pos, state.method_26204(), FallingSandConfigManager.CONFIG.sandFallDelay);
        }
    }

	public static boolean isValid(class_2248 block) {
        return getFallChance(block) >= 0f;
	}

    /**
     * Returns the chance the block stays put, which is 1 minus its slide chance: gravel at 0.5
     * gives 0.5, and the default 0.75 gives 0.25. A slide chance of 1 gives 0, which isValid still
     * accepts; only -1 marks a block as unaffected.
     */
    public static float getFallChance(class_2248 block) {
        FallingSandConfig config = FallingSandConfigManager.CONFIG;

        // The generic rule is checked first, so while the flag is on, an instance of class_2346
        // that is also listed below uses defaultSlideChance rather than its own entry.
        if (config.applyToAllBasicFallingBlocks && block instanceof class_2346 && block != class_2246.field_10535 && block != class_2246.field_10105 && block != class_2246.field_10414) {
            return 1f - config.defaultSlideChance;
        }

        // When several entries share one id, the first entry in list order wins.
        if (!config.additionalAffectedBlocks.isEmpty() && isBlockAffected(block)) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            for (FallingSandConfig.AffectedBlock affectedBlock : FallingSandConfigManager.CONFIG.additionalAffectedBlocks) {
                if (affectedBlock.blockName.equals(id.toString())) {
                    return 1f - affectedBlock.slideChance;
                }
            }
        }

        return -1f;
    }

    /**
     * The state is written to newPos before oldPos is cleared to the default state of field_10124.
     * A tick is then queued at newPos, so the block is simulated again and keeps moving until it
     * rests.
     */
    private static void moveBlock(class_3218 world, class_2680 state, class_2338 oldPos, class_2338 newPos, boolean tickUpDiagonal) {
        world.method_8652(newPos, state, 3);
        world.method_8652(oldPos, class_2246.field_10124.method_9564(), 3);
        world.method_39279(newPos, state.method_26204(), FallingSandConfigManager.CONFIG.sandFallDelay);

        if (tickUpDiagonal) {
            updateDiagonals(world, oldPos);
        }
    }

    /**
     * Checks the four cells one up and one sideways of pos, in the order -z, +z, +x, -x. It queues
     * a tick for only the first one that holds a class_2346 instance, because the return stops the
     * loop.
     */
    private static void updateDiagonals(class_1937 world, class_2338 pos) {
        class_2338[] diagonals = new class_2338[] {
            pos.method_10069(0, 1, -1),
            pos.method_10069(0, 1, 1),
            pos.method_10069(1, 1, 0),
            pos.method_10069(-1, 1, 0)
        };

        for (class_2338 diagonal : diagonals) {
            class_2248 block = world.method_8320(diagonal).method_26204();
            if (block instanceof class_2346) {
                world.method_39279(diagonal, block, FallingSandConfigManager.CONFIG.sandFallDelay);
                return;
            }
        }
    }

    /**
     * With replaceFallingBlocks set, a cell holding any block that isValid accepts also counts as
     * replaceable.
     */
    private static boolean canReplace(class_2680 state, boolean replaceFallingBlocks) {
        return state.method_26215() || state.method_45474() || (replaceFallingBlocks && isValid(state.method_26204()));
    }

    private static boolean canReplace(class_2680 state) {
        return canReplace(state, false);
    }

    /**
     * One generator is shared by every call, for the slide rolls.
     */
    private static final class_5819 sandFallRandom = class_5819.method_43047();

    public static void simulateSand(class_3218 world, class_2338 pos, class_2680 state) {
        // Falling straight down comes first and needs no random roll; the two-argument canReplace
        // is not used here, so a cell below holding an accepted block blocks the fall.
        if (canReplace(world.method_8320(pos.method_10074()))) {
            moveBlock(world, state, pos, pos.method_10074(), false);
        } else {
            class_2338[] diagonals = new class_2338[] {
                pos.method_10069(0, -1, -1),
                pos.method_10069(0, -1, 1),
                pos.method_10069(1, -1, 0),
                pos.method_10069(-1, -1, 0)
            };
            // Arrays.asList is backed by the array, so shuffling the list reorders the diagonals
            // themselves, and the loop tries them in random order.
            Collections.shuffle(Arrays.asList(diagonals));

            // The block slides when the roll exceeds its stay chance; with gravel's stay chance of
            // 0.5, a roll of 0.7 slides and a roll of 0.3 stays.
            boolean shouldFall = sandFallRandom.method_43057() > getFallChance(state.method_26204());

            if (shouldFall) {
                for (class_2338 diagonal : diagonals) {
                    // The target diagonal must be replaceable, and so must the cell above it,
                    // which sits beside pos at the same height; an accepted block in that side
                    // cell is allowed. The true flag then wakes a class_2346 instance resting
                    // above the old spot.
                    if (canReplace(world.method_8320(diagonal)) && canReplace(world.method_8320(diagonal.method_10069(0, 1, 0)), true)) {
                        moveBlock(world, state, pos, diagonal, true);
                        break;
                    }
                }
            }
        }
    }
}
