/*
 * Holds one marker's owner, pos, dimension id, colour, height, spawn time, recipients and
 * team-chat flag, all fixed once built, plus a display-entity list that can be replaced at any
 * time. The two shorter constructors chain to the full one.
 */
package com.example.markermod;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_8113;

/**
 * A single marker. Immutable identity fields plus a client-only cache slot
 * (the spawned display entities) that is never persisted.
 */
public final class Marker {
    private final String ownerName;
    private final class_243 pos;
    private final String dimensionId;
    private final int color;
    private final int height;
    private final long spawnTimeMs;
    /** Recipient player names; never null (empty when none were given). */
    private final List<String> recipients;
    private final boolean isTeamChat;

    /** Client-side: display entities spawned for this marker, or null. */
    private List<class_8113> displayEntities;

    public Marker(String ownerName, class_243 pos, String dimensionId,
                  int color, int height, long spawnTimeMs) {
        // With no recipients and no team-chat flag given, this passes an empty list and false.
        this(ownerName, pos, dimensionId, color, height, spawnTimeMs, Collections.emptyList(), false);
    }

    public Marker(String ownerName, class_243 pos, String dimensionId,
                  int color, int height, long spawnTimeMs, List<String> recipients) {
        this(ownerName, pos, dimensionId, color, height, spawnTimeMs, recipients, false);
    }

    public Marker(String ownerName, class_243 pos, String dimensionId,
                  int color, int height, long spawnTimeMs, List<String> recipients, boolean isTeamChat) {
        this.ownerName = ownerName;
        this.pos = pos;
        this.dimensionId = dimensionId;
        this.color = color;
        this.height = height;
        this.spawnTimeMs = spawnTimeMs;
        // A null list becomes an empty one, so recipients() cannot return null. A non-null list is
        // kept as the same reference, so later changes the caller makes to it show through here.
        this.recipients = recipients == null ? Collections.emptyList() : recipients;
        this.isTeamChat = isTeamChat;
    }

    public String ownerName() { return ownerName; }
    public class_243 pos() { return pos; }
    public String dimensionId() { return dimensionId; }
    public int color() { return color; }
    public int height() { return height; }
    public long spawnTimeMs() { return spawnTimeMs; }
    public List<String> recipients() { return recipients; }
    public boolean isTeamChat() { return isTeamChat; }

    /**
     * Returns null until setDisplayEntities is first called, so callers must check for null.
     */
    public List<class_8113> displayEntities() { return displayEntities; }
    /**
     * This is the only field that can change after construction. Any list, including null, is
     * stored as given.
     */
    public void setDisplayEntities(List<class_8113> ents) { this.displayEntities = ents; }

}
