// Stand-in for the host (Minecraft), not the real class: the blocks the mod names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10087 = new class_2248("minecraft:white_stained_glass");
}
