package net.minecraft;

/** Stand-in for Minecraft's AbstractBlock: the hooks that the world calls, with vanilla's bodies. */
public abstract class class_4970 {
    protected void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    protected void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected void onStateReplaced(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected class_2680 getStateForNeighborUpdate(class_2680 state, class_2350 direction, class_2680 neighborState,
                                                   class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected void scheduledTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }
}
