package net.minecraft;

/** Stand-in for Minecraft's WorldAccess. */
public interface class_1936 {
    void method_39279(class_2338 pos, class_2248 block, int delay);
}
