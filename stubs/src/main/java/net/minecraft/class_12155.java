// Stand-in for the host (Minecraft), not the real class: the hitbox debug renderer, printing what it draws.
package net.minecraft;

public class class_12155 {
    public void method_75432(class_1297 entity, float tickDelta, boolean serverEntity) {
        System.out.println("hitbox: " + entity);
    }
}
