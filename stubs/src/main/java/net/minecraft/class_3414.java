// Stand-in for the host (Minecraft), not the real class: a sound event.
package net.minecraft;

public record class_3414(class_2960 id) {}
