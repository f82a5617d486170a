// Stand-in for the host (Minecraft), not the real class: entity types the mod names.
package net.minecraft;

public record class_1299(String name) {
    public static final class_1299 field_42460 = new class_1299("block_display");
}
