// Stand-in for the host (Minecraft), not the real class: the hitbox debug renderer, recording what it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_12155 {
    public final List<class_1297> drawn = new ArrayList<>();

    public void method_75432(class_1297 entity, float tickDelta, boolean serverEntity) {
        drawn.add(entity);
        System.out.println("hitbox: " + entity);
    }
}
