// Stand-in for the host (Minecraft), not the real class: the client world, its players, entities and solid blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_638 {
    private final class_5321 dimension;
    public final List<class_742> players = new ArrayList<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final Set<class_2338> blocks = new HashSet<>();

    public class_638(String dimension) { this.dimension = new class_5321("minecraft:dimension", dimension); }

    public class_5321 method_27983() { return dimension; }

    public List<class_742> method_18456() { return players; }

    public void method_53875(class_1297 entity) {
        entities.add(entity);
        if (entity instanceof class_742 player) players.add(player);
        System.out.println("entity added: " + entity + " at " + entity.x + " " + entity.y + " " + entity.z);
    }

    void remove(class_1297 entity) {
        if (entities.remove(entity)) System.out.println("entity removed: " + entity);
        players.remove(entity);
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category,
                            float volume, float pitch, boolean useDistance) {
        System.out.println("sound: " + sound.id() + " at " + x + " " + y + " " + z + " volume " + volume);
    }

    /** Walks the blocks along the ray in order; the first solid one is hit. */
    public class_3965 method_17742(class_3959 context) {
        // Each position in the set counts as a full unit cube, and the shape and fluid modes are
        // ignored; Minecraft tests each block's own outline or collision shape and can stop at
        // fluids. Here the block that holds the start point is tested first, so a ray that starts
        // inside a solid block hits that block at once.
        class_243 s = context.start(), e = context.end();
        double[] p = {s.field_1352, s.field_1351, s.field_1350};
        double[] d = {e.field_1352 - p[0], e.field_1351 - p[1], e.field_1350 - p[2]};
        int[] b = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            b[i] = (int) Math.floor(p[i]);
            step[i] = d[i] > 0 ? 1 : -1;
            delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
            next[i] = (d[i] > 0 ? b[i] + 1 - p[i] : p[i] - b[i]) * delta[i];
        }
        while (true) {
            class_2338 pos = new class_2338(b[0], b[1], b[2]);
            if (blocks.contains(pos)) return new class_3965(class_239.class_240.field_1332, pos);
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[i] > 1) break;
            next[i] += delta[i];
            b[i] += step[i];
        }
        return new class_3965(class_239.class_240.field_1333, new class_2338((int) Math.floor(e.field_1352),
                (int) Math.floor(e.field_1351), (int) Math.floor(e.field_1350)));
    }
}
