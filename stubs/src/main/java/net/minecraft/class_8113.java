// Stand-in for the host (Minecraft), not the real class: a display entity and its block display.
package net.minecraft;

/**
 * A display entity stub whose constructor drops the entity type, which the game's entities keep.
 */
public class class_8113 extends class_1297 {
    public class_4590 transformation;
    public int glowColor = -1;
    public float viewRange = 1.0f;

    public class_8113(class_1299 type, class_638 world) { super(world); }

    public void method_48849(class_4590 transformation) { this.transformation = transformation; }

    public void method_48858(int color) { glowColor = color; }

    public void method_48861(float range) { viewRange = range; }

    public static class class_8115 extends class_8113 {
        public class_2680 blockState;

        public class_8115(class_1299 type, class_638 world) { super(type, world); }

        public void method_48883(class_2680 state) { blockState = state; }

        @Override
        public String toString() { return "block_display " + method_5667().toString().substring(0, 8); }
    }
}
