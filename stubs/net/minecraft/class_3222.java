package net.minecraft;

/** Stand-in for Minecraft's ServerPlayerEntity: a player standing at a block position. */
public record class_3222(class_2338 blockPos) {
    public class_2338 method_24515() {
        return blockPos;
    }
}
