/*
 * Turns two key bindings into location markers. On each end-of-tick callback, onTick first sends
 * at most one queued chat command through drainWhispers, then runs a hold state machine for the
 * private key and a press loop for the team key. A press freezes the look target into a
 * PendingMarker through captureMarker. A short press goes to sendToFirstFriend, while a hold of
 * HOLD_TICKS with two or more eligible friends hands the marker to FriendWheelScreen. Both send
 * methods add the local Marker and play a sound at once, then queue a ChatPayloadCodec command.
 * The static hold fields and suppressUntilRelease are shared between onTick and the wheel screen,
 * and register must run before any tick.
 */
package com.example.markermod;

import com.example.markermod.config.MarkerConfig;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1068;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/**
 * Watches the placement keys.
 *
 * <ul>
 *   <li>Quickly pressing and releasing {@link #placeKey} whispers the marker to the first saved
 *       friend as a chat command.</li>
 *   <li>Holding {@link #placeKey} for {@code HOLD_TICKS} with multiple friends opens the
 *       {@link FriendWheelScreen}; confirming a wedge delivers there.</li>
 *   <li>Pressing {@link #placeTeamKey} mirrors the marker through the team chat command.</li>
 * </ul>
 *
 * <p>Commands are queued and sent one at a time with a configurable cooldown. The local marker
 * is added immediately.</p>
 */
public final class MarkerKeybind {

    /** Keybinding category shown in Minecraft's Controls menu. */
    private static final class_304.class_11900 HISOKA_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("hisokamark", "main"));
    /**
     * Length in blocks of the look ray cast by captureMarker; when nothing is hit, the marker
     * lands at the floored end of a ray 500 blocks long.
     */
    private static final double MAX_REACH = 500.0;
    /** 5 ticks ≈ 250 ms; shorter releases instantly whisper to the first friend. */
    private static final int HOLD_TICKS = 5;
    /**
     * Cap on the list returned by wheelFriends; with FRIENDS_PER_PAGE at 8 the wheel has at most
     * four pages.
     */
    private static final int MAX_FRIENDS = 32;
    /**
     * Slots per wheel page; pageCount and currentPageSize divide the friend list by it, so 11
     * friends give pages of 8 and 3.
     */
    private static final int FRIENDS_PER_PAGE = 8;

    private enum SendMode {
        WHISPER_FIRST,
        TEAMCHAT
    }

    /**
     * FIFO of fully built chat commands: enqueueCommand appends, drainWhispers takes at most one
     * from the head per tick, and onTick clears it whenever the world object changes.
     */
    private static final Deque<String> whisperQueue = new ArrayDeque<>();
    /**
     * Bound on whisperQueue; when it is full the oldest entries are dropped, so a burst of 20
     * sends keeps only the last 16 commands.
     */
    private static final int MAX_QUEUED_COMMANDS = 16;
    /**
     * Private-marker binding, assigned in register; onTick polls its held state and press edges,
     * and FriendWheelScreen matches key and mouse releases against it.
     */
    private static class_304 placeKey;
    private static class_304 placeTeamKey;
    /**
     * Ticks left before drainWhispers may send again; it is set from whisperCooldownTicks after
     * each send and counts down by one per tick.
     */
    private static int whisperCooldownRemaining;

    /* ----- Hold-to-cast state machine (private path only) ----- */
    private static boolean holdActive;
    /**
     * Set when the wheel opens, or when the wheel is escaped with the key still down. While it is
     * true, onTick returns early until a tick sees the key released, so the team key loop is
     * skipped for that time as well.
     */
    private static boolean suppressUntilRelease;
    /**
     * Ticks counted while the key stays down after the capture; reaching HOLD_TICKS triggers the
     * wheel check.
     */
    private static int heldTicks;
    /**
     * Target frozen at key-down; it is non-null exactly while holdActive is true, because
     * holdActive is derived from it and resetHold clears both.
     */
    private static PendingMarker pendingMarker;

    /** Track the world between ticks; drop the queue + reset on world change. */
    private static Object queueWorld;

    private MarkerKeybind() {}

    /**
     * Registers both bindings in the mod's category and hooks onTick to the end of each client
     * tick.
     */
    public static void register() {
        placeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "hisoka.place", class_3675.class_307.field_1672, 2, HISOKA_CATEGORY));
        placeTeamKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "hisoka.place_team", class_3675.class_307.field_1668, class_3675.field_16237.method_1444(),
                HISOKA_CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(MarkerKeybind::onTick);
    }

    private static void onTick(class_310 client) {
        // Compares by reference, so any change of world object, including to or from null,
        // discards queued commands, the cooldown and any hold in progress.
        if (client.field_1687 != queueWorld) {
            whisperQueue.clear();
            whisperCooldownRemaining = 0;
            resetHold();
            queueWorld = client.field_1687;
        }
        // Runs before the player checks so the cooldown keeps counting; drainWhispers does its own
        // check and holds commands back when no player or handler exists.
        drainWhispers(client);

        // Without a player or world nothing can be captured, so a half-finished hold is dropped
        // rather than resumed later.
        if (client.field_1724 == null || client.field_1687 == null) {
            resetHold();
            return;
        }
        boolean placePressed = placeKey.method_1434();
        // A screen consumed this press entirely; no marker capture or waiting may resume early.
        if (suppressUntilRelease) {
            if (!placePressed) suppressUntilRelease = false;
            return;
        }
        // An open screen, the wheel included, pauses capture but leaves a running hold intact; it
        // resumes counting or sends once the screen closes.
        if (client.field_1755 != null) return;
        if (!MarkerConfig.get().enabled) return;
        if (client.field_1724.method_68878()) return;

        // Start a pending hold on edge-down. The target and config are frozen here; nothing is
        // spawned, queued, or broadcast until the press reaches its short/hold outcome.
        if (!holdActive && placeKey.method_1436()) {
            pendingMarker = captureMarker(client);
            holdActive = pendingMarker != null;
            heldTicks = 0;
            // A press and release that fall within one tick show the edge with the key already up,
            // so the short-press send happens here without waiting a tick.
            if (holdActive && !placePressed) {
                sendToFirstFriend(client, pendingMarker);
                resetHold();
            }
        }

        if (holdActive) {
            // A release before the hold threshold counts as a short press and goes to the first
            // friend.
            if (!placePressed) {
                sendToFirstFriend(client, pendingMarker);
                resetHold();
            } else if (++heldTicks >= HOLD_TICKS) {
                List<String> friends = wheelFriends(client);
                // With zero or one eligible friend no wheel opens; the hold just keeps counting,
                // and the eventual release sends to the first friend, or only places a local
                // marker when the list is empty.
                if (friends.size() > 1) {
                    // The marker is copied out before resetHold nulls the field, and the gate is
                    // set so that ticks while the wheel is up and the final release cannot start
                    // another capture.
                    PendingMarker marker = pendingMarker;
                    resetHold();
                    suppressUntilRelease = true;
                    client.method_1507(new FriendWheelScreen(marker, friends));
                }
            }
        }

        // Team is intentionally edge-triggered and cannot open a selection wheel.
        while (placeTeamKey.method_1436()) {
            PendingMarker team = captureMarker(client);
            if (team != null) sendTeamMarker(client, team);
        }
    }

    /**
     * Clears only the hold fields; suppressUntilRelease is left untouched, so a key still gated by
     * it stays gated.
     */
    private static void resetHold() {
        holdActive = false;
        heldTicks = 0;
        pendingMarker = null;
    }

    /**
     * Builds the ordered friend list from the config on every call. Entries are trimmed and must
     * be 3 to 16 letters, digits or underscores. They must also differ from the player's own name,
     * ignoring case, and duplicates are dropped case-insensitively, keeping the first spelling.
     * Example: [" Alex", "alex", "ab", null] yields [Alex]. The list stops at 32 entries, and a
     * null config list gives an empty one.
     */
    private static List<String> wheelFriends(class_310 client) {
        MarkerConfig cfg = MarkerConfig.get();
        String ownName = client.field_1724.method_7334().name();
        List<String> friends = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        if (cfg.friends == null) return friends;
        for (String raw : cfg.friends) {
            if (raw == null) continue;
            String friend = raw.trim();
            String key = friend.toLowerCase(Locale.ROOT);
            if (!friend.matches("[A-Za-z0-9_]{3,16}") || friend.equalsIgnoreCase(ownName) || !seen.add(key)) {
                continue;
            }
            friends.add(friend);
            if (friends.size() == MAX_FRIENDS) break;
        }
        return friends;
    }

    /** Freeze the world position, preferring the exact block when the crosshair is on one. */
    private static PendingMarker captureMarker(class_310 client) {
        class_243 eye = client.field_1724.method_33571();
        class_243 look = client.field_1724.method_5828(1f);
        class_243 end = eye.method_1019(look.method_1021(MAX_REACH));
        // Raycasts from the eye along the look vector for MAX_REACH blocks, with the player passed
        // as the context entity.
        class_3965 hit = client.field_1687.method_17742(new class_3959(
                eye,
                end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                client.field_1724
        ));
        class_243 position;
        // On a block hit, the marker sits one block above the hit block's integer coordinates;
        // otherwise each coordinate of the ray end is floored. Example: hit block (10, 64, -3)
        // gives (10, 65, -3), and a miss ending at (12.7, 80.2, -4.1) gives (12, 80, -5).
        if (hit.method_17783() == class_239.class_240.field_1332) {
            class_2338 block = hit.method_17777();
            position = new class_243(block.method_10263(), block.method_10264() + 1.0, block.method_10260());
        } else {
            position = new class_243(Math.floor(end.field_1352), Math.floor(end.field_1351), Math.floor(end.field_1350));
        }
        // Color and height are read at capture time, so a config edit during a long hold does not
        // change what is sent.
        MarkerConfig cfg = MarkerConfig.get();
        return new PendingMarker(
                client.field_1724.method_7334().name(),
                position,
                client.field_1687.method_27983().toString(),
                cfg.myColor,
                cfg.heightBlocks,
                System.currentTimeMillis()
        );
    }

    /** A short private press is a targeted mirror for the first saved friend. */
    private static void sendToFirstFriend(class_310 client, PendingMarker marker) {
        // An empty list passes null, which makes sendPrivateMarker place the marker locally with
        // no recipients and queue nothing.
        List<String> friends = wheelFriends(client);
        sendPrivateMarker(client, marker, friends.isEmpty() ? null : friends.getFirst());
    }

    /**
     * Adds the local marker and plays the sound before checking the recipient or handler, so the
     * sender sees their own marker even when nothing is queued. The command has the form
     * "<command> <recipient> <payload>", with whisperCommand falling back to msg.
     */
    private static void sendPrivateMarker(class_310 client, PendingMarker marker, String recipient) {
        Marker local = marker.create(recipient == null ? Collections.emptyList() : List.of(recipient), false);
        MarkerManager.get().add(local);
        playPling(client, marker.position());
        if (recipient == null || client.field_1724.field_3944 == null) return;
        enqueueCommand(normalizedCommand(MarkerConfig.get().whisperCommand, "msg") + " " +
                recipient + " " + ChatPayloadCodec.encode(local));
    }

    /**
     * Same flow as sendPrivateMarker, but the marker is flagged for team chat with no recipients,
     * and the command "<teamChatCommand or teamchat> <payload>" carries no name.
     */
    private static void sendTeamMarker(class_310 client, PendingMarker marker) {
        Marker local = marker.create(Collections.emptyList(), true);
        MarkerManager.get().add(local);
        playPling(client, marker.position());
        if (client.field_1724.field_3944 == null) return;
        enqueueCommand(normalizedCommand(MarkerConfig.get().teamChatCommand, "teamchat") + " " +
                ChatPayloadCodec.encode(local));
    }

    private static void enqueueCommand(String command) {
        // Keep at most MAX_QUEUED_COMMANDS. Dropping the oldest commands preserves the newest
        // location and friend.
        while (whisperQueue.size() >= MAX_QUEUED_COMMANDS) {
            whisperQueue.pollFirst();
        }
        whisperQueue.addLast(command);
    }

    /**
     * A null or blank setting falls back to the default; otherwise surrounding whitespace is
     * trimmed, so " w " becomes "w".
     */
    private static String normalizedCommand(String configured, String fallback) {
        return configured == null || configured.isBlank() ? fallback : configured.trim();
    }

    /**
     * Sends at most one command per tick, then waits out the cooldown. Example: a cooldown of 20
     * with three queued commands sends on ticks 0, 21 and 42, because the tick that counts down to
     * zero returns without sending. A negative setting is clamped to 0, which gives one command
     * per tick.
     */
    private static void drainWhispers(class_310 client) {
        if (whisperCooldownRemaining > 0) {
            whisperCooldownRemaining--;
            return;
        }
        if (whisperQueue.isEmpty()) return;
        // Commands stay queued while there is no player or handler; only a world change in onTick
        // discards them.
        if (client.field_1724 == null || client.field_1724.field_3944 == null) return;
        String command = whisperQueue.pollFirst();
        if (command == null) return;
        client.field_1724.field_3944.method_45730(command);
        whisperCooldownRemaining = Math.max(0, MarkerConfig.get().whisperCooldownTicks);
    }

    /**
     * Volume is clamped to the range 0 to 1, and a value of zero skips playback; the sound is
     * played at the marker position rather than at the player.
     */
    public static void playPling(class_310 client, class_243 pos) {
        float volume = (float) Math.max(0.0, Math.min(1.0, MarkerConfig.get().volume));
        if (volume <= 0) return;
        if (client.field_1687 == null || client.field_1724 == null) return;
        client.field_1687.method_8486(pos.field_1352, pos.field_1351, pos.field_1350,
                class_3417.field_14622.comp_349(),
                client.field_1724.method_5634(), volume, 1.0f, false);
    }

    /** Everything needed to materialize a local marker/markers from one frozen look target. */
    private record PendingMarker(String owner, class_243 position, String dimension,
                                 int color, int height, long createdAt) {
        /**
         * Each call builds a new Marker from the same frozen fields, differing only in recipients
         * and the team flag.
         */
        Marker create(List<String> recipients, boolean teamChat) {
            return new Marker(owner, position, dimension, color, height, createdAt, recipients, teamChat);
        }
    }

    /**
     * Radial friend picker. Up to eight friends are shown per page; the scroll wheel or A/D
     * switch pages, and a single {@code page} governs rendering and hit testing.
     */
    private static final class FriendWheelScreen extends class_437 {
        private final PendingMarker pending;
        private final List<String> friends;
        /**
         * Skins are resolved once at construction, keyed by the same friend spelling that
         * drawFriend looks up.
         */
        private final Map<String, class_8685> skins;
        /**
         * Per-slot scanline runs for the highlighted sector, valid only for the cached radii and
         * sector count; drawSelectedSector clears the map when any of them changes.
         */
        private final Map<Integer, List<int[]>> selectedRunCache = new HashMap<>();
        private int cachedInnerRadius = -1, cachedOuterRadius = -1, cachedSectorCount = -1;
        /**
         * selected is an index within the current page, from 0 to currentPageSize()-1, and the
         * friend sent is friends[page*8 + selected].
         */
        private int selected, page;
        /**
         * Makes completeSelection act once, so a release and a click arriving together send only
         * one marker.
         */
        private boolean completed;

        private static final int OUTER_FRAME = 0xFF050607;
        private static final int INNER_FRAME = 0xFF66717A;
        private static final int WHEEL = 0xE61A1C20;
        private static final int SELECTED = 0xEE485866;
        private static final int SEPARATOR = 0xB86B747C;
        private static final int HUB = 0xE6202328;
        private static final int ACCENT = 0xFFFFD45A;

        /**
         * Copies the list so the slot mapping cannot shift under the screen, and resolves every
         * skin here rather than while rendering.
         */
        FriendWheelScreen(PendingMarker pending, List<String> friends) {
            super(class_2561.method_43471("markermod.wheel.title"));
            this.pending = pending;
            this.friends = List.copyOf(friends);
            this.skins = loadSkins(this.friends);
        }

        @Override
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
            int cx = this.field_22789 / 2, cy = this.field_22790 / 2;
            // The outer radius is a third of the smaller screen side, clamped to 96..142, and the
            // inner radius is 29% of it but at least 32. Example: 480x270 gives outer 96 and inner
            // 32, and 960x540 gives outer 142 and inner 41. method_25402 repeats these formulas;
            // if they drift apart, clicks are hit-tested against a different ring than the one
            // drawn.
            int outer = Math.max(96, Math.min(142, Math.min(field_22789, field_22790) / 3));
            int inner = Math.max(32, outer * 29 / 100);

            // Update the hovered slot before drawing its highlight.
            updateSelection(mouseX, mouseY, cx, cy, inner, outer);
            drawWheel(context, cx, cy, inner, outer);
            // Two short ACCENT bars form a small cross at the center.
            context.method_25294(cx - 4, cy, cx + 5, cy + 1, ACCENT);
            context.method_25294(cx, cy - 4, cx + 1, cy + 5, ACCENT);
            if (pageCount() > 1) {
                String count = (page + 1) + "/" + pageCount();
                context.method_25300(this.field_22793, count, cx - this.field_22793.method_1727(count) / 2,
                        cy + 11, 0xFFAFAFAF);
            }

            // Heads and names sit on the circle halfway between the hub and the rim. With 4 slots
            // they land at the top, right, bottom and left.
            int ringRadius = (inner + outer) / 2;
            int firstFriend = page * FRIENDS_PER_PAGE;
            int slots = currentPageSize();
            for (int i = 0; i < slots; i++) {
                // Slot 0 sits at the top and slots proceed clockwise, matching updateSelection.
                double angle = Math.PI * 2 * i / slots - Math.PI / 2;
                int x = cx + (int) Math.round(Math.cos(angle) * ringRadius);
                int y = cy + (int) Math.round(Math.sin(angle) * ringRadius);
                drawFriend(context, friends.get(firstFriend + i), x, y, i == selected);
            }
            super.method_25394(context, mouseX, mouseY, delta);
        }

        /**
         * Returns false and keeps the previous selection when the pointer is in the hub or beyond
         * the rim. atan2(dx, -dy) measures clockwise from straight up on a y-down screen, and
         * adding half a slice centers each slot on its friend. Example: with 8 slots and the
         * pointer due right, the angle is π/2, (π/2 + π/8)/(π/4) = 2.5, and the floor gives slot
         * 2.
         */
        private boolean updateSelection(double mouseX, double mouseY, int cx, int cy, int inner, int outer) {
            double dx = mouseX - cx, dy = mouseY - cy;
            double squaredDistance = dx * dx + dy * dy;
            if (squaredDistance < inner * (double) inner || squaredDistance > outer * (double) outer) {
                return false;
            }
            double angle = Math.atan2(dx, -dy);
            if (angle < 0) angle += Math.PI * 2;
            int slots = currentPageSize();
            double slice = Math.PI * 2 / slots;
            // The modulo folds the wedge just left of the top, whose shifted angle exceeds 2π,
            // back into slot 0.
            selected = (int) Math.floor((angle + slice / 2) / slice) % slots;
            return true;
        }

        /**
         * Paints back to front: frame rings, wheel body, highlighted sector and separators, then
         * the hub discs that cover the inner edge of the sector.
         */
        private void drawWheel(class_332 context, int cx, int cy, int inner, int outer) {
            drawDisc(context, cx, cy, outer + 3, OUTER_FRAME);
            drawDisc(context, cx, cy, outer + 1, INNER_FRAME);
            drawDisc(context, cx, cy, outer, WHEEL);
            drawSelectedSector(context, cx, cy, inner, outer, selected, currentPageSize());
            drawSeparators(context, cx, cy, inner, outer, currentPageSize());
            drawDisc(context, cx, cy, inner + 2, INNER_FRAME);
            drawDisc(context, cx, cy, inner, HUB);
        }

        /**
         * Fills a disc one row at a time, taking the half width from the circle equation. For
         * radius 3 at y=2, floor(sqrt(5)) = 2, so the row covers cx-2 through cx+2.
         */
        private static void drawDisc(class_332 context, int cx, int cy, int radius, int color) {
            int radiusSquared = radius * radius;
            for (int y = -radius; y <= radius; y++) {
                int halfWidth = (int) Math.floor(Math.sqrt(radiusSquared - y * y));
                context.method_25294(cx - halfWidth, cy + y, cx + halfWidth + 1, cy + y + 1, color);
            }
        }

        private void drawSelectedSector(class_332 ctx, int cx, int cy, int inner, int outer,
                                        int slot, int slots) {
            // Radius/page changes make old triangle coverage invalid. Slot changes alone do not.
            if (cachedInnerRadius != inner || cachedOuterRadius != outer || cachedSectorCount != slots) {
                selectedRunCache.clear();
                cachedInnerRadius = inner;
                cachedOuterRadius = outer;
                cachedSectorCount = slots;
            }
            // Runs are built on first use for each slot, so a slot's sector is computed at most
            // once per geometry.
            List<int[]> runs = selectedRunCache.computeIfAbsent(slot, s ->
                    buildSelectedRuns(inner, outer, s, slots));
            for (int[] run : runs) {
                ctx.method_25294(cx + run[0], cy + run[1], cx + run[2], cy + run[1] + 1, SELECTED);
            }
        }

        /**
         * Scans the square of side 2*outer+1 and records, for each row, every maximal horizontal
         * run of pixels in the annulus whose angle lies within half a slice of the slot's center.
         * It uses the same clockwise-from-top angle as updateSelection, and the atan2(sin, cos)
         * difference wraps so that slot 0 spans the top correctly. Each run is {startX, y, endX}
         * relative to the center, with endX exclusive.
         */
        private static List<int[]> buildSelectedRuns(int inner, int outer, int slot, int slots) {
            int innerSq = inner * inner, outerSq = outer * outer;
            double start = Math.PI * 2 * slot / slots;
            double half = Math.PI / slots;
            List<int[]> runs = new ArrayList<>(outer * 2 + 1);
            for (int y = -outer; y <= outer; y++) {
                // Integer.MIN_VALUE marks "no run open"; it cannot collide with a real x, which
                // lies within ±outer.
                int open = Integer.MIN_VALUE;
                for (int x = -outer; x <= outer; x++) {
                    int distanceSq = x * x + y * y;
                    boolean filled = distanceSq >= innerSq && distanceSq <= outerSq;
                    if (filled) {
                        double angle = Math.atan2(x, -y);
                        filled = Math.abs(Math.atan2(Math.sin(angle - start), Math.cos(angle - start))) <= half;
                    }
                    if (filled && open == Integer.MIN_VALUE) open = x;
                    if (!filled && open != Integer.MIN_VALUE) {
                        runs.add(new int[]{open, y, x});
                        open = Integer.MIN_VALUE;
                    }
                }
                if (open != Integer.MIN_VALUE) {
                    // A run still open at the row's right edge is closed at outer+1, keeping the
                    // end exclusive.
                    runs.add(new int[]{open, y, outer + 1});
                }
            }
            return runs;
        }

        /**
         * Dots a radial line on each boundary between neighboring slots, half a slice from each
         * slot center, from just outside the hub to the rim. With 8 slots the first line is 22.5°
         * clockwise from the top.
         */
        private static void drawSeparators(class_332 context, int cx, int cy, int inner, int outer, int slots) {
            double slice = Math.PI * 2 / slots;
            for (int i = 0; i < slots; i++) {
                double angle = (i + 0.5) * slice;
                for (int radius = inner + 2; radius < outer; radius++) {
                    int x = cx + (int) Math.round(Math.sin(angle) * radius);
                    int y = cy - (int) Math.round(Math.cos(angle) * radius);
                    context.method_25294(x, y, x + 1, y + 1, SEPARATOR);
                }
            }
        }

        /**
         * Ceiling division: 17 friends give 3 pages.
         */
        private int pageCount() {
            return (friends.size() + FRIENDS_PER_PAGE - 1) / FRIENDS_PER_PAGE;
        }

        /**
         * The last page holds the remainder; with 17 friends, page 2 has min(8, 17-16) = 1 slot.
         */
        private int currentPageSize() {
            return Math.min(FRIENDS_PER_PAGE, friends.size() - page * FRIENDS_PER_PAGE);
        }

        @Override
        public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
            // Scrolling up goes to the previous page and scrolling down to the next; with a single
            // page the event falls through to the default handling.
            if (pageCount() > 1 && vertical != 0) {
                changePage(vertical > 0 ? -1 : 1);
                return true;
            }
            return super.method_25401(mouseX, mouseY, horizontal, vertical);
        }

        @Override
        public boolean method_25404(class_11908 input) {
            if (input.comp_4795() == 65) { changePage(-1); return true; } // A: previous page
            if (input.comp_4795() == 68) { changePage(1); return true; }  // D: next page
            return super.method_25404(input);
        }

        /**
         * Wraps in both directions through floorMod, so going back from page 0 of 3 reaches page
         * 2. It resets the selection to slot 0 so the index fits the new page's size.
         */
        private void changePage(int direction) {
            if (pageCount() <= 1) return;
            page = Math.floorMod(page + direction, pageCount());
            selected = 0;
        }

        /**
         * The active head is 20 pixels instead of 18 and gets a two-layer border. The head's top
         * sits 15 pixels above the slot point and the name 3 pixels below the head, and the name
         * is drawn whether or not a skin is found.
         */
        private void drawFriend(class_332 context, String name, int x, int y, boolean active) {
            int size = active ? 20 : 18, headX = x - size / 2, headY = y - 15;
            class_8685 skin = skins.get(name);
            if (skin != null) {
                if (active) {
                    context.method_25294(headX - 2, headY - 2, headX + size + 2, headY + size + 2, ACCENT);
                    context.method_25294(headX - 1, headY - 1, headX + size + 1, headY + size + 1, 0xFF111317);
                }
                class_7532.method_52722(context, skin, headX, headY, size);
            }
            context.method_25300(this.field_22793, name, x - this.field_22793.method_1727(name) / 2,
                    headY + size + 3, active ? 0xFFFFFF80 : 0xFFE6E6E6);
        }

        /**
         * Uses the skin from the player-list entry when the friend appears there. Otherwise it
         * asks class_1068 for a skin built from a profile whose name-based UUID is derived from
         * "OfflinePlayer:" plus the name, so the same name maps to the same fallback.
         */
        private static Map<String, class_8685> loadSkins(List<String> friends) {
            Map<String, class_8685> result = new HashMap<>();
            class_310 client = class_310.method_1551();
            for (String friend : friends) {
                class_640 entry = client.field_1724 != null && client.field_1724.field_3944 != null ?
                        client.field_1724.field_3944.method_2874(friend) : null;
                result.put(friend, entry != null ? entry.method_52810() :
                        class_1068.method_52854(new GameProfile(
                                UUID.nameUUIDFromBytes(("OfflinePlayer:" + friend).getBytes(StandardCharsets.UTF_8)), friend)));
            }
            return result;
        }

        @Override
        public boolean method_16803(class_11908 input) {
            // Releasing the place key confirms the hovered friend.
            if (placeKey.method_1417(input)) {
                completeSelection();
                return true;
            }
            return super.method_16803(input);
        }

        @Override
        public boolean method_25406(class_11909 click) {
            // The default mouse binding's release comes here, not to method_16803.
            if (placeKey.method_1433(click)) {
                completeSelection();
                return true;
            }
            return super.method_25406(click);
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // A left click inside the ring confirms the slot under the cursor.
            int cx = field_22789 / 2, cy = field_22790 / 2;
            // A click first moves the selection to the slot under the pointer, using the same
            // geometry as rendering.
            int outer = Math.max(96, Math.min(142, Math.min(field_22789, field_22790) / 3));
            int inner = Math.max(32, outer * 29 / 100);
            boolean inWheel = updateSelection(click.comp_4798(), click.comp_4799(), cx, cy, inner, outer);
            // Only button 0 confirms. Other buttons inside the ring still move the highlight, then
            // pass the event on.
            if (click.method_74245() == 0 && inWheel) {
                completeSelection();
                return true;
            }
            return super.method_25402(click, doubled);
        }

        /**
         * Clears the release gate so the next press is handled normally, sends to friends[page*8 +
         * selected], then closes the screen.
         */
        private void completeSelection() {
            if (completed) return;
            completed = true;
            // Send exactly one private marker to the chosen friend, then close the wheel.
            suppressUntilRelease = false;
            sendPrivateMarker(field_22787, pending, friends.get(page * FRIENDS_PER_PAGE + selected));
            field_22787.method_1507(null);
        }

        @Override
        public void method_25419() {
            // Escape is not an exception to release gating. Keeping this true prevents the same
            // still-held key from immediately reopening the wheel or sending a targeted marker.
            completed = false;
            // Gates only if the key is still down at this moment; if it was already released, the
            // next press works immediately.
            suppressUntilRelease = placeKey.method_1434();
            field_22787.method_1507(null);
        }

        @Override
        public boolean method_25421() {
            return true;
        }

        @Override
        public boolean method_73150() {
            return false;
        }
    }
}
