package net.minecraft;

/** Stand-in for Minecraft's BlockState: each block has one state, with no properties. */
public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** Replaceable: air and water. */
    public boolean method_45474() {
        // Vanilla has more replaceable blocks, such as short grass; this stub has only air and
        // water.
        return method_26215() || block instanceof class_2404;
    }
}
