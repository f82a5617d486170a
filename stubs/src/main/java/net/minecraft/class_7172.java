// Stand-in for the host (Minecraft), not the real class: an option value.
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T value) { this.value = value; }

    public T method_41753() { return value; }
}
