/*
 * Overrides class_2346 so that accepted blocks are simulated by FallingSand instead of its own
 * scheduled tick. Every instance, accepted or not, takes the configured delay. Neighbor updates
 * leave the state of accepted blocks unchanged.
 */
package bribevia.fallingsand.mixin;

import bribevia.fallingsand.FallingSand;
import bribevia.fallingsand.FallingSandConfigManager;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2346.class)
public abstract class FallingBlockMixin {
    /**
     * Cancels before simulating, so none of the original scheduledTick body runs for accepted
     * blocks; instances that isValid rejects keep their original tick.
     */
    @Inject(method = "scheduledTick", at = @At("HEAD"), cancellable = true)
    private void scheduledTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        if (FallingSand.isValid(state.method_26204())) {
            ci.cancel();
            FallingSand.simulateSand(world, pos, state);
        }
    }

    /**
     * Applies to every class_2346 instance, including ones isValid rejects, so changing
     * sandFallDelay changes their delay too.
     */
    @Inject(method = "getFallDelay", at = @At("HEAD"), cancellable = true)
    protected void getFallDelay(CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(FallingSandConfigManager.CONFIG.sandFallDelay);
        cir.cancel();
    }

    /**
     * Follows the same rule as the class_4970 hook: an accepted block returns its own state
     * unchanged.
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
}
