// Stand-in for the host (Minecraft), not the real class: a block state.
package net.minecraft;

public record class_2680(String block) {}
