// Stand-in for the host (Minecraft), not the real class: a registry key, printed as the game prints it.
package net.minecraft;

public record class_5321(String registry, String value) {
    @Override
    public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
