package net.minecraft.server;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** Stand-in for the game's start, arguments BLOCK_ID COUNT [PLAYER_DISTANCE]: drops the blocks at one spot above a
 *  stone floor, with game ticks until nothing is scheduled, and prints the heights of the columns around it. */
public class Main {
    public static void main(String[] args) {
        class_2248 stone = class_2246.field_10340;
        class_2248 block = class_7923.field_41175.method_10223(class_2960.of(args[0]));
        if (block == null) {
            System.out.println("Unknown block id: " + args[0]);
            return;
        }
        int count = Integer.parseInt(args[1]);
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server);
        for (int x = -count; x <= count; x++) {
            for (int z = -count; z <= count; z++) {
                world.method_8652(new class_2338(x, 0, z), stone.method_9564(), 3);
            }
        }
        int playerDistance = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        server.method_3760().method_14571().add(new class_3222(new class_2338(playerDistance, 1, 0)));
        for (int i = 0; i < count; i++) {
            world.method_8652(new class_2338(0, count + 1, 0), block.method_9564(), 3);
            while (world.tick()) {
            }
        }

        for (int z = -8; z <= 8; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = -8; x <= 8; x++) {
                int y = count + 1;
                while (y > 0 && world.method_8320(new class_2338(x, y, z)).method_26215()) {
                    y--;
                }
                row.append(y == 0 ? "  ." : String.format("%3d", y));
            }
            System.out.println(row);
        }
    }
}
