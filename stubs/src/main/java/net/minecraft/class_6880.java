// Stand-in for the host (Minecraft), not the real class: a registry entry holding a value.
package net.minecraft;

public record class_6880<T>(T comp_349) {}
