// Stand-in for the host (Minecraft), not the real class: the camera, at the local player's eyes.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public class_243 method_71156() { return class_310.method_1551().field_1724.method_33571(); }

    /** Turns (0, 0, -1) into the player's look direction. */
    public Quaternionf method_23767() {
        class_746 player = class_310.method_1551().field_1724;
        return new Quaternionf().rotationYXZ((float) (Math.PI - Math.toRadians(player.yaw)), (float) -Math.toRadians(player.pitch), 0);
    }
}
