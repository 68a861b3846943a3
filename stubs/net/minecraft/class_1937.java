package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's World: block states (air where none is set, none below y -64) and scheduled block ticks. */
public class class_1937 implements class_1936 {
    record ScheduledTick(class_2338 pos, class_2248 block) {
    }

    private final MinecraftServer server;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<ScheduledTick, Long> scheduledTicks = new LinkedHashMap<>();
    long time;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Does what vanilla does with flags 3: tells the old block, the new one, then the six neighbours. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 oldState = method_8320(pos);
        // Only positions below y -64 are refused, while vanilla also refuses positions above the
        // build height. Any flags value acts like 3 here.
        if (oldState == state || pos.y() < -64) {
            return false;
        }
        states.put(pos, state);
        oldState.method_26204().onStateReplaced(oldState, this, pos, state, false);
        state.method_26204().onBlockAdded(state, this, pos, oldState, false);
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = pos.method_10069(direction.x, direction.y, direction.z);
            class_2680 neighbor = method_8320(neighborPos);
            neighbor.method_26204().neighborUpdate(neighbor, this, neighborPos, state.method_26204(), pos, false);
            neighbor.method_26204().getStateForNeighborUpdate(neighbor, direction.opposite(), state, this, neighborPos, pos);
        }
        return true;
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduledTicks.putIfAbsent(new ScheduledTick(pos, block), time + delay);
    }

    public Long getScheduledTickTime(class_2338 pos, class_2248 block) {
        return scheduledTicks.get(new ScheduledTick(pos, block));
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
