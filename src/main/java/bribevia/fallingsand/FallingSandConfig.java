/*
 * Holds the settings FallingSand reads: the switch for the generic rule with its default slide
 * chance, the per-id entries, and the tick delay used for every scheduled tick.
 */
package bribevia.fallingsand;

import java.util.List;

public class FallingSandConfig {
    public boolean applyToAllBasicFallingBlocks = true;
    /**
     * List.of is immutable, so these defaults cannot be changed in place; blockName is compared
     * against full registry id strings.
     */
    public List<AffectedBlock> additionalAffectedBlocks = List.of(
        new AffectedBlock("minecraft:sand", 0.85f),
        new AffectedBlock("minecraft:red_sand", 0.85f),
        new AffectedBlock("minecraft:gravel", 0.5f)
    );
    public int sandFallDelay = 4;
    public float defaultSlideChance = 0.75f;

    public static class AffectedBlock {
        public String blockName;
        public float slideChance;

        public AffectedBlock(String blockName, float slideChance) {
            this.blockName = blockName;
            this.slideChance = slideChance;
        }

        public AffectedBlock() {
        }
    }
}
