// Stand-in for the host (Minecraft), not the real class: input types and keys.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668, field_1672 } // keyboard, mouse

    public record class_306(int method_1444) {}

    public static final class_306 field_16237 = new class_306(-1);
}
