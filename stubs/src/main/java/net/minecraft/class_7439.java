// Stand-in for the host (Minecraft), not the real class: an incoming system message.
package net.minecraft;

public record class_7439(class_2561 comp_763) {}
