// Stand-in for the host (Minecraft), not the real class: a display entity's render state.
package net.minecraft;

public class class_10011 {
    public int field_61821;
}
