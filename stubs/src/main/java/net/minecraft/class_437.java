// Stand-in for the host (Minecraft), not the real class: a screen with the game's default handlers.
package net.minecraft;

public class class_437 {
    protected class_310 field_22787;
    protected int field_22789, field_22790;
    protected class_327 field_22793;
    private final class_2561 title;

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 method_25440() { return title; }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    /** Escape (256) closes. */
    public boolean method_25404(class_11908 input) {
        // Escape always closes here, with no check of whether the screen allows it, and other keys
        // reach no child element, unlike Minecraft.
        if (input.comp_4795() != 256) return false;
        method_25419();
        return true;
    }

    public boolean method_16803(class_11908 input) { return false; }

    public boolean method_25402(class_11909 click, boolean doubled) { return false; }

    public boolean method_25406(class_11909 click) { return false; }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public boolean method_73150() { return true; }
}
