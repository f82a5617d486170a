// Stand-in for the host (Minecraft), not the real class: a draw context that prints what is drawn.
package net.minecraft;

public class class_332 {
    private final int width, height;
    public int fills;

    public class_332(int width, int height) { this.width = width; this.height = height; }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills++; }

    /** Text centred on x. */
    public void method_25300(class_327 font, String text, int x, int y, int color) {
        draw("text " + text + " at " + x + " " + y + " #" + Integer.toHexString(color));
    }

    public void method_25291(String pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int color) {
        draw("texture " + texture + " at " + x + " " + y + " size " + width + " #" + Integer.toHexString(color));
    }

    public void draw(String what) {
        System.out.println("draw: " + what);
    }
}
