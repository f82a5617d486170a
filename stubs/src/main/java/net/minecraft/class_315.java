// Stand-in for the host (Minecraft), not the real class: the game options the mod reads.
package net.minecraft;

public class class_315 {
    private final class_7172<Integer> fov = new class_7172<>(70);

    public class_7172<Integer> method_41808() { return fov; }
}
