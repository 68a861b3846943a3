package net.minecraft;

/** Stand-in for Minecraft's Blocks: the blocks that the mod and the start name, registered as minecraft:name. */
public class class_2246 {
    /**
     * Only these ten blocks are registered; the game registers every block.
     */
    public static final class_2248 field_10124 = register("air", new class_2248());
    public static final class_2248 field_10340 = register("stone", new class_2248());
    public static final class_2248 field_10566 = register("dirt", new class_2248());
    public static final class_2248 field_10382 = register("water", new class_2404());
    public static final class_2248 field_10102 = register("sand", new class_2346());
    public static final class_2248 field_10534 = register("red_sand", new class_2346());
    public static final class_2248 field_10255 = register("gravel", new class_2346());
    public static final class_2248 field_10535 = register("anvil", new class_2346());
    public static final class_2248 field_10105 = register("chipped_anvil", new class_2346());
    public static final class_2248 field_10414 = register("damaged_anvil", new class_2346());

    private static class_2248 register(String name, class_2248 block) {
        return class_7923.field_41175.register(new class_2960("minecraft", name), block);
    }
}
