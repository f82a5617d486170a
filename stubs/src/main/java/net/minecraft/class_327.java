// Stand-in for the host (Minecraft), not the real class: a text renderer, 6 px a character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text.length() * 6; }
}
