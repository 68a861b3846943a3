package net.minecraft;

/** Stand-in for Minecraft's FluidBlock, such as water. */
public class class_2404 extends class_2248 {
}
