// Stand-in for the host (Minecraft), not the real class: a ray cast result.
package net.minecraft;

public abstract class class_239 {
    public enum class_240 { field_1333, field_1332, field_1331 } // miss, block, entity

    public abstract class_240 method_17783();
}
