// Stand-in for the host (Minecraft), not the real class: render pipelines, by name.
package net.minecraft;

public class class_10799 {
    public static final String field_56883 = "gui_textured";
}
