package net.minecraft;

/** Stand-in for Minecraft's FallingBlock: where vanilla turns the block into a falling block entity, it only logs that. */
public class class_2346 extends class_2248 {
    /**
     * Vanilla's FallingBlock also schedules this tick from onBlockAdded; this stub does not.
     */
    @Override
    protected class_2680 getStateForNeighborUpdate(class_2680 state, class_2350 direction, class_2680 neighborState,
                                                   class_1936 world, class_2338 pos, class_2338 neighborPos) {
        world.method_39279(pos, this, getFallDelay());
        return state;
    }

    @Override
    protected void scheduledTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        System.out.println(class_7923.field_41175.method_10221(this) + " at " + pos + " turns into a falling block entity");
    }

    protected int getFallDelay() {
        return 2;
    }
}
