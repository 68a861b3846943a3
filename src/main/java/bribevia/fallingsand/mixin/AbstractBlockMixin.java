/*
 * Hooks the base block class class_4970 so that blocks isValid accepts skip vanilla neighbor
 * handling and are moved only through FallingSand ticks. Adding an accepted block queues a tick at
 * its spot, and so does replacing one. Replacing any block other than a class_2404 instance queues
 * ticks for accepted blocks among 14 surrounding cells. At the end of each scheduled tick, an
 * accepted block runs simulateSand.
 */
package bribevia.fallingsand.mixin;

import java.util.Arrays;
import java.util.Collections;

import bribevia.fallingsand.FallingSand;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class)
public abstract class AbstractBlockMixin {
    /**
     * Skips vanilla neighborUpdate entirely for accepted blocks, so their movement comes only from
     * scheduled ticks.
     */
    @Inject(method = "neighborUpdate", at = @At("HEAD"), cancellable = true)
    public void neighborUpdateHead(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify, CallbackInfo ci) {
        if (FallingSand.isValid(state.method_26204())) {
            ci.cancel();
        }
    }

    /**
     * Queues the first tick, then cancels the original onBlockAdded for accepted blocks.
     */
    @Inject(method = "onBlockAdded", at = @At("HEAD"), cancellable = true)
    public void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify, CallbackInfo ci) {
        if (FallingSand.isValid(state.method_26204())) {
            FallingSand.scheduleBlockTick(world, pos, state);
            ci.cancel();
        }
    }

    /**
     * Runs at HEAD with the old state and does not cancel, so the original replacement logic still
     * follows.
     */
    @Inject(method = "onStateReplaced", at = @At("HEAD"))
    public void onStateReplacedHead(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved, CallbackInfo ci) {
        if (FallingSand.isValid(state.method_26204())) {
            FallingSand.scheduleBlockTick(world, pos, state);
        }
    }

    /**
     * Returns the state unchanged, so a neighbor change never alters an accepted block's state
     * through this method.
     */
    @Inject(method = "getStateForNeighborUpdate", at = @At("HEAD"), cancellable = true)
    private void onGetStateForNeighborUpdate(class_2680 state, class_2350 dir, class_2680 neighborState,
                                             class_1936 world, class_2338 pos, class_2338 neighborPos,
                                             CallbackInfoReturnable<class_2680> cir) {
        if (FallingSand.isValid(state.method_26204())) {
            cir.setReturnValue(state);
            cir.cancel();
        }
    }

    @Inject(method = "onStateReplaced", at = @At("TAIL"))
    public void onStateReplacedTail(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved, CallbackInfo ci) {
        // Skips the neighbor wake-up when the replaced block is a class_2404 instance.
        if (state.method_26204() instanceof class_2404) {
            return;
        }

        // The offsets cover four diagonals above, the cell directly above, four horizontal sides,
        // the cell directly below and four diagonals below: 14 cells, with no sideways diagonals
        // at pos's own height.
        class_2338[] blocksToUpdate = new class_2338[] {
            pos.method_10069(0, 1, -1),
            pos.method_10069(0, 1, 1),
            pos.method_10069(1, 1, 0),
            pos.method_10069(-1, 1, 0),
            pos.method_10069(0, 1, 0),
            pos.method_10069(0, 0, 1),
            pos.method_10069(0, 0, -1),
            pos.method_10069(1, 0, 0),
            pos.method_10069(-1, 0, 0),
            pos.method_10069(0, -1, 0),
            pos.method_10069(0, -1, 1),
            pos.method_10069(0, -1, -1),
            pos.method_10069(1, -1, 0),
            pos.method_10069(-1, -1, 0)
        };
        // Randomizes the order in which ticks are queued; each accepted neighbor is still subject
        // to the player-distance check in scheduleBlockTick.
        Collections.shuffle(Arrays.asList(blocksToUpdate));

        for (class_2338 blockToUpdate : blocksToUpdate) {
            class_2248 block = world.method_8320(blockToUpdate).method_26204();
            if (FallingSand.isValid(block)) {
                FallingSand.scheduleBlockTick(world, blockToUpdate, world.method_8320(blockToUpdate));
            }
        }
    }

    /**
     * Injected at TAIL, so the simulation runs after the original scheduledTick body.
     */
    @Inject(method = "scheduledTick", at = @At("TAIL"))
    private void scheduledTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        class_2248 block = state.method_26204();
        if (FallingSand.isValid(block)) {
            FallingSand.simulateSand(world, pos, state);
        }
    }
}
