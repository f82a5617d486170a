package com.example.markermod;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_243;

/**
 * The marker as plain chat text: {@code MRK1|owner|x|y|z|dimension|color|height|team|recipients}.
 * It carries no spaces, so a server's "Name whispers to you: " or "<Name> " before it leaves it
 * whole.
 */
public final class ChatPayloadCodec {
    private static final String TAG = "MRK1|";
    private static final Pattern PAYLOAD = Pattern.compile(Pattern.quote(TAG) + "\\S*");
    /** How the mod names dimensions (the world key's toString); only the id inside travels. */
    private static final String DIMENSION_PREFIX = "ResourceKey[minecraft:dimension / ";

    private ChatPayloadCodec() {}

    public static String encode(Marker marker) {
        String dim = marker.dimensionId();
        if (dim.startsWith(DIMENSION_PREFIX) && dim.endsWith("]")) {
            dim = dim.substring(DIMENSION_PREFIX.length(), dim.length() - 1);
        }
        class_243 p = marker.pos();
        return TAG + marker.ownerName() + "|" + number(p.field_1352) + "|" + number(p.field_1351) + "|"
                + number(p.field_1350) + "|" + dim + "|" + Integer.toHexString(marker.color()) + "|"
                + marker.height() + "|" + (marker.isTeamChat() ? 1 : 0) + "|" + String.join(",", marker.recipients());
    }

    public static boolean looksLikePayload(String message) {
        return message != null && PAYLOAD.matcher(message).find();
    }

    /** The marker in the message, spawned now so its lifetime counts here; null when malformed. */
    public static Marker tryDecode(String message) {
        if (message == null) return null;
        Matcher m = PAYLOAD.matcher(message);
        if (!m.find()) return null;
        String[] f = m.group().substring(TAG.length()).split("\\|", -1);
        if (f.length != 9 || f[0].isEmpty() || f[4].isEmpty() || !(f[7].equals("0") || f[7].equals("1"))) return null;
        try {
            double x = Double.parseDouble(f[1]), y = Double.parseDouble(f[2]), z = Double.parseDouble(f[3]);
            if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return null;
            String dim = f[4].startsWith("ResourceKey[") ? f[4] : DIMENSION_PREFIX + f[4] + "]";
            List<String> recipients = f[8].isEmpty() ? Collections.emptyList() : Arrays.asList(f[8].split(","));
            return new Marker(f[0], new class_243(x, y, z), dim, Integer.parseUnsignedInt(f[5], 16),
                    Integer.parseInt(f[6]), System.currentTimeMillis(), recipients, f[7].equals("1"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whole numbers without ".0", to keep the command short. */
    private static String number(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }
}
