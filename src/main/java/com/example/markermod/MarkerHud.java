package com.example.markermod;

import com.example.markermod.config.MarkerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_10799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_742;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * World-anchored HUD: for each visible marker, the distance text projected
 * above it, the owner's name (with an optional head) above that and the
 * optional coordinates below. When the beam is hidden, a diamond icon is
 * drawn at the configured {@code diamondHeight}.
 */
public final class MarkerHud {
    private MarkerHud() {}

    /** Diamond icon drawn when the beam is hidden. */
    private static final class_2960 DIAMOND_TEX = class_2960.method_60655(MarkerModClient.MOD_ID, "textures/gui/diamond.png");

    /** Pixels the distance text is raised above the projected anchor. */
    private static final int LABEL_Y_OFFSET = 14;

    /** How long a skin-cache refresh stays valid, in ms. */
    private static final long SKIN_CACHE_TTL_MS = 1000L;
    private static final float LABEL_HEIGHT_NO_BEAM = 0.9f;
    /** Label anchor height above the marker when the beam is drawn, in blocks. */
    private static final float LABEL_HEIGHT_BEAM = 1.62f;

    /** Player name -> skin, refreshed about once a second for the owner faces. */
    private static final Map<String, class_8685> SKIN_CACHE = new HashMap<>();
    private static long skinCacheStamp;

    public static void register() {
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> render(guiGraphics));
    }

    private static void render(class_332 guiGraphics) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        MarkerConfig cfg = MarkerConfig.get();
        if (!cfg.enabled || mc.field_1724.method_68878()) return;

        String self = mc.field_1724.method_7334().name();
        String dim = mc.field_1687.method_27983().toString();
        List<Marker> visible = MarkerManager.get().visibleMarkers(dim, self);
        if (visible.isEmpty()) return;

        // Refresh the owner-head cache about once a second.
        if (cfg.showOwnerHead) refreshSkinCache(mc);

        class_4184 cam = mc.field_1773.method_19418();
        class_243 camPos = cam.method_71156();
        // The inverse camera rotation turns world offsets into view space, where points in front
        // of the camera have negative z.
        Quaternionf worldToView = new Quaternionf(cam.method_23767()).conjugate();
        Vector3f tmp = new Vector3f();
        double fovDeg = mc.field_1690.method_41808().method_41753();
        int width = guiGraphics.method_51421();
        int height = guiGraphics.method_51443();
        // Focal length in pixels is half the screen height over the tangent of half the vertical
        // FOV. For example, height 480 at 90 degrees gives 240.
        double f = height / 2.0 / Math.tan(Math.toRadians(fovDeg) / 2.0);
        class_327 font = mc.field_1772;
        // The configured colour's alpha bits are dropped and the text is always opaque.
        int textColor = 0xFF000000 | (cfg.textColor & 0x00FFFFFF);
        // A render distance of zero or less means unlimited.
        double maxDist = cfg.renderDistance > 0 ? cfg.renderDistance : Double.MAX_VALUE;
        boolean beamDrawn = cfg.showBeam;
        float labelHeight = beamDrawn ? LABEL_HEIGHT_BEAM : LABEL_HEIGHT_NO_BEAM;

        for (Marker m : visible) {
            class_243 p = m.pos();
            double dist = p.method_1022(camPos);
            if (dist > maxDist) continue;
            // The +0.5 on x and z puts the anchor at the block centre.
            tmp.set((float) (p.field_1352 + 0.5 - camPos.field_1352),
                    (float) (p.field_1351 + labelHeight - camPos.field_1351),
                    (float) (p.field_1350 + 0.5 - camPos.field_1350)).rotate(worldToView);
            // This also keeps the perspective divide below away from a zero or tiny z.
            if (tmp.z >= -0.05f) continue; // behind or on top of the camera
            int sx = (int) Math.round(width / 2.0 + tmp.x * f / -tmp.z);
            // Screen y grows downward, so view y is subtracted.
            int sy = (int) Math.round(height / 2.0 - tmp.y * f / -tmp.z) - LABEL_Y_OFFSET;
            // The 120 px and 40 px margins let labels that are partly off-screen still draw.
            if (sx < -120 || sx > width + 120 || sy < -40 || sy > height + 40) continue;

            if (!beamDrawn) {
                // Diamond icon at its own projected height, centred on that point.
                tmp.set((float) (p.field_1352 + 0.5 - camPos.field_1352),
                        (float) (p.field_1351 + cfg.diamondHeight - camPos.field_1351),
                        (float) (p.field_1350 + 0.5 - camPos.field_1350)).rotate(worldToView);
                // The icon is skipped when its own point is behind the camera, even if the label
                // point is in front.
                if (tmp.z < -0.05f) {
                    int dx = (int) Math.round(width / 2.0 + tmp.x * f / -tmp.z);
                    int dy = (int) Math.round(height / 2.0 - tmp.y * f / -tmp.z);
                    // d is the half-size, at least 1, so the square of side 2d is centred on (dx,
                    // dy).
                    int d = Math.max(1, cfg.diamondSize);
                    int size = d * 2;
                    int diamondColor = 0xFF000000 | (cfg.diamondColor & 0x00FFFFFF);
                    guiGraphics.method_25291(class_10799.field_56883, DIAMOND_TEX, dx - d, dy - d, 0.0f, 0.0f,
                            size, size, size, size, diamondColor);
                }
            }

            guiGraphics.method_25300(font, formatDistance(dist), sx, sy, textColor);
            if (cfg.showCoordinates) {
                String text = (int) Math.floor(p.field_1352) + " "
                        + (int) Math.floor(p.field_1351) + " "
                        + (int) Math.floor(p.field_1350);
                guiGraphics.method_25300(font, text, sx, sy + 10, textColor);
            }
            // Owner name sits one line above the distance text.
            int nameY = sy - 10;
            String name = m.ownerName();
            int nameW = font.method_1727(name);
            int head = Math.max(6, cfg.ownerHeadSize);
            class_8685 skin = cfg.showOwnerHead ? SKIN_CACHE.get(name) : null;
            if (skin != null) {
                // The name, a 2 px gap and the head are centred on sx as one row. For example,
                // nameW 40 and head 8 give startX sx-25, the name centred at sx-5 and the head at
                // sx+17.
                int startX = sx - ((nameW + 2 + head) / 2);
                int nameX = startX + nameW / 2;
                int headX = startX + nameW + 2;
                // This centres the head on a 9 px text line. With integer division, head 8 gives
                // 0, and heads over 9 shift up.
                int headY = nameY + (9 - head) / 2;
                guiGraphics.method_25300(font, name, nameX, nameY, textColor);
                class_7532.method_52722(guiGraphics, skin, headX, headY, head);
            } else {
                guiGraphics.method_25300(font, name, sx, nameY, textColor);
            }
        }
    }

    /** Formats a distance in metres, with one decimal below 100. */
    private static String formatDistance(double dist) {
        // 12.34 gives "12.3m" and 150.4 gives "150m". 99.96 rounds to "100.0m" because the test
        // uses the unrounded value.
        return dist < 100 ? Math.round(dist * 10) / 10L + "." + Math.round(dist * 10) % 10L + "m" : Math.round(dist) + "m";
    }

    /** Keeps the player skins cached for the owner heads next to marker names. */
    private static void refreshSkinCache(class_310 mc) {
        long now = System.currentTimeMillis();
        // The stamp starts at 0, so the first call always rebuilds, and after that at most once a
        // second.
        if (now - skinCacheStamp < SKIN_CACHE_TTL_MS) return;
        skinCacheStamp = now;
        // Clearing drops players who are no longer loaded. Their markers show the name without a
        // head.
        SKIN_CACHE.clear();
        if (mc.field_1687 == null) return;
        for (class_742 p : mc.field_1687.method_18456()) {
            SKIN_CACHE.put(p.method_7334().name(), p.method_52814());
        }
    }
}
