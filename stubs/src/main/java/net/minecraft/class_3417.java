// Stand-in for the host (Minecraft), not the real class: the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_14622 =
            new class_6880<>(new class_3414(class_2960.method_60655("minecraft", "block.note_block.pling")));
}
