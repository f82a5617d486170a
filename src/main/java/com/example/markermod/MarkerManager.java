package com.example.markermod;

import com.example.markermod.config.MarkerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Keeps the markers, oldest first, and their beams. Synchronized because received markers may be
 * added from the network thread while the client thread ticks.
 */
public final class MarkerManager {
    private static final MarkerManager INSTANCE = new MarkerManager();

    private final List<Marker> markers = new ArrayList<>();
    /**
     * The world the beams were spawned in. A new world object (another dimension or server) holds
     * none of them, so they go and spawn again when their dimension is back.
     */
    private Object beamWorld;

    private MarkerManager() {}

    public static MarkerManager get() { return INSTANCE; }

    public synchronized void add(Marker marker) {
        // An owner over the cap loses the oldest markers first.
        int max = MarkerConfig.get().maxMarkersPerPlayer;
        while (countOf(marker.ownerName()) >= max && removeOldestOf(marker.ownerName())) { }
        markers.add(marker);
    }

    private int countOf(String owner) {
        int n = 0;
        for (Marker m : markers) if (m.ownerName().equalsIgnoreCase(owner)) n++;
        return n;
    }

    private boolean removeOldestOf(String owner) {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            Marker m = it.next();
            if (m.ownerName().equalsIgnoreCase(owner)) {
                it.remove();
                MarkerLabelEntity.remove(m);
                return true;
            }
        }
        return false;
    }

    public synchronized void tick() {
        MarkerConfig cfg = MarkerConfig.get();
        long now = System.currentTimeMillis();
        class_310 mc = class_310.method_1551();
        boolean inWorld = mc != null && mc.field_1687 != null && mc.field_1724 != null;
        String dim = inWorld ? mc.field_1687.method_27983().toString() : null;
        class_2338 feet = inWorld ? mc.field_1724.method_24515() : null;
        if (inWorld && mc.field_1687 != beamWorld) {
            markers.forEach(MarkerLabelEntity::remove);
            beamWorld = mc.field_1687;
        }
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            Marker m = it.next();
            boolean here = m.dimensionId().equals(dim);
            if (now - m.spawnTimeMs() > cfg.lifetimeSeconds * 1000L || (here && cfg.removeOnStepOn && standsIn(feet, m.pos()))) {
                it.remove();
                MarkerLabelEntity.remove(m);
            } else if (here && m.displayEntities() == null) {
                MarkerLabelEntity.spawn(m);
            }
        }
    }

    private static boolean standsIn(class_2338 feet, class_243 pos) {
        return feet.method_10263() == Math.floor(pos.field_1352) && feet.method_10264() == Math.floor(pos.field_1351)
                && feet.method_10260() == Math.floor(pos.field_1350);
    }

    /** Markers of the dimension that are self's own, team markers, or addressed to self. */
    public synchronized List<Marker> visibleMarkers(String dimensionId, String self) {
        List<Marker> out = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.dimensionId().equals(dimensionId)) continue;
            if (m.ownerName().equalsIgnoreCase(self) || m.isTeamChat() || m.recipients().isEmpty()
                    || m.recipients().stream().anyMatch(r -> r.equalsIgnoreCase(self))) {
                out.add(m);
            }
        }
        return out;
    }
}
