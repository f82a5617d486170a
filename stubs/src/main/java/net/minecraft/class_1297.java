// Stand-in for the host (Minecraft), not the real class: an entity with a position, a look and a uuid.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    public final class_638 world;
    public double x, y, z, eyeHeight;
    /** Yaw 0 faces +z, pitch 90 looks down. */
    public float yaw, pitch;
    public boolean glowing, removed;

    public class_1297(class_638 world) { this.world = world; }

    public UUID method_5667() { return uuid; }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void method_5834(boolean glowing) { this.glowing = glowing; }

    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }

    /**
     * tickDelta is ignored, so the look vector comes from the current yaw and pitch, whereas
     * Minecraft interpolates both from the previous tick.
     */
    public class_243 method_5828(float tickDelta) {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public class_3419 method_5634() { return class_3419.PLAYERS; }

    public void method_31472() {
        removed = true;
        world.remove(this);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + " " + uuid.toString().substring(0, 8); }
}
