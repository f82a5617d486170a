package com.example.markermod;

import com.example.markermod.config.MarkerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_4590;
import net.minecraft.class_638;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Client-side block display entity that draws the marker beam at the marker position.
 */
public final class MarkerLabelEntity {

    /** Entity UUID → ARGB marker color. */
    public static final ConcurrentMap<UUID, Integer> MARKER_COLORS = new ConcurrentHashMap<>();

    /**
     * Returns the marker color (ARGB) for the given entity if it is one
     * of our marker {@link class_8113} entities, otherwise {@code 0}.
     */
    public static int getMarkerOutlineColor(class_1297 entity) {
        // A return of 0 means not a marker; stored colors always carry alpha 0xFF, so no marker
        // maps to 0.
        if (entity == null) return 0;
        Integer c = MARKER_COLORS.get(entity.method_5667());
        return c == null ? 0 : c;
    }

    /**
     * Spawns the beam display entity for {@code marker}; when beams are disabled the
     * marker gets an empty entity list.
     */
    public static void spawn(Marker marker) {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // Without a level nothing spawns and the marker's entity list is left unchanged.
        if (level == null) return;
        MarkerConfig cfg = MarkerConfig.get();
        if (!cfg.showBeam) {
            // An empty list, not null, so remove finds nothing to discard.
            marker.setDisplayEntities(new ArrayList<>());
            return;
        }

        // Thickness is clamped to 0.01..1 block and height to at least 1.
        float thickness = (float) Math.max(0.01, Math.min(1.0, cfg.beamThickness));
        int height = Math.max(1, marker.height());
        // Alpha is forced opaque: 0x4033AAFF becomes 0xFF33AAFF.
        int color = 0xFF000000 | (marker.color() & 0xFFFFFF);

        class_8113.class_8115 display = new class_8113.class_8115(class_1299.field_42460, level);
        // The 0.5 offset plus the -thickness/2 translation centers the column on the block:
        // thickness 0.2 spans 0.4 to 0.6.
        display.method_5814(marker.pos().field_1352 + 0.5, marker.pos().field_1351, marker.pos().field_1350 + 0.5);
        display.method_48883(class_2246.field_10087.method_9564());
        display.method_48849(new class_4590(
                new Vector3f(-thickness / 2.0f, 0.0f, -thickness / 2.0f),
                new Quaternionf(),
                new Vector3f(thickness, height, thickness),
                new Quaternionf()));
        display.method_5834(true);
        display.method_48858(color);
        display.method_48861(100.0f);
        // Registered before the entity joins the level, so the color is present from the first
        // lookup.
        MARKER_COLORS.put(display.method_5667(), color);

        level.method_53875(display);
        List<class_8113> list = new ArrayList<>(1);
        list.add(display);
        marker.setDisplayEntities(list);
    }

    public static void remove(Marker marker) {
        List<class_8113> ents = marker.displayEntities();
        if (ents == null) return;
        for (class_8113 d : ents) {
            // Map entries go first so no discarded entity keeps a color; the list is then nulled
            // so a second call does nothing.
            MARKER_COLORS.remove(d.method_5667());
            d.method_31472();
        }
        marker.setDisplayEntities(null);
    }
}
