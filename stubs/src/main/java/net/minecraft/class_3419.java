// Stand-in for the host (Minecraft), not the real class: a sound category.
package net.minecraft;

public enum class_3419 { PLAYERS }
