// Stand-in for the host (Minecraft), not the real class: draws a player's head.
package net.minecraft;

public class class_7532 {
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.draw("head " + skin.texture() + " at " + x + " " + y + " size " + size);
    }
}
