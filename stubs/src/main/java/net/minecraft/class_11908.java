// Stand-in for the host (Minecraft), not the real class: a key input (key code only).
package net.minecraft;

public record class_11908(int comp_4795) {}
