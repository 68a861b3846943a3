package net.minecraft;

/** Stand-in for Minecraft's Registries: the block registry. */
public class class_7923 {
    /**
     * Vanilla's block registry is defaulted, so an unknown id gives air there but null here.
     */
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
}
