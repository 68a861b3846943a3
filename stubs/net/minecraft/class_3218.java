package net.minecraft;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld: runs game ticks. */
public class class_3218 extends class_1937 {
    private final class_5819 random = class_5819.method_43047();

    public class_3218(MinecraftServer server) {
        super(server);
    }

    /** Runs one game tick: each due block tick whose block is still in place. Returns whether ticks are still scheduled. */
    public boolean tick() {
        time++;
        List<ScheduledTick> due = scheduledTicks.keySet().stream()
                .filter(tick -> scheduledTicks.get(tick) <= time)
                .sorted(Comparator.comparing(scheduledTicks::get))
                .toList();
        for (ScheduledTick tick : due) {
            scheduledTicks.remove(tick);
            class_2680 state = method_8320(tick.pos());
            if (state.method_26204() == tick.block()) {
                state.method_26204().scheduledTick(state, this, tick.pos(), random);
            }
        }
        return !scheduledTicks.isEmpty();
    }
}
