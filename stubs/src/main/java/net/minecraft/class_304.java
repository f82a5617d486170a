// Stand-in for the host (Minecraft), not the real class: a key binding with its pressed state and counted presses.
package net.minecraft;

public class class_304 {
    private final String name;
    private final class_3675.class_307 type;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
        this.name = name;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public String name() { return name; }
    public class_3675.class_307 type() { return type; }
    public int code() { return code; }
    public class_11900 category() { return category; }

    /**
     * Here a change from released to pressed also counts one press, whereas Minecraft's setter
     * only records the state and counts presses separately when a key goes down.
     */
    public void setPressed(boolean down) {
        if (down && !pressed) timesPressed++;
        pressed = down;
    }

    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1417(class_11908 input) { return type == class_3675.class_307.field_1668 && code != -1 && input.comp_4795() == code; }

    public boolean method_1433(class_11909 click) { return type == class_3675.class_307.field_1672 && click.button() == code; }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }

        public String translationKey() { return "key.category." + id.namespace() + "." + id.path(); }
    }
}
