// Stand-in for the host (Minecraft), not the real class: a player's skin, by the texture it names.
package net.minecraft;

public record class_8685(String texture) {}
