/*
 * Checks MarkerManager through add, tick and visibleMarkers: expiry by age, the per-owner cap,
 * removal when stepping into the marker's block, who sees which marker, and the block_display beam
 * that each marker of the current dimension gets. marker() builds markers at x 64 3, backdated by
 * an age in milliseconds.
 */
package com.example.markermod;

import static com.example.markermod.Game.run;
import static com.example.markermod.Game.visible;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.markermod.config.MarkerConfig;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_8113;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarkerManagerTest {
    static final String OVERWORLD = "ResourceKey[minecraft:dimension / minecraft:overworld]";
    MarkerConfig cfg;

    @BeforeEach
    void fresh() throws Exception {
        cfg = Game.reset();
    }

    /**
     * The age is subtracted from now, so a marker can start out already old.
     */
    static Marker marker(String owner, int x, String dim, List<String> recipients, boolean team, long age) {
        return new Marker(owner, new class_243(x, 64, 3), dim, 0x4033AAFF, 5, System.currentTimeMillis() - age, recipients, team);
    }

    @Test
    void markersExpireAfterTheirLifetime() {
        // With the 40-second lifetime, 41000 ms is past it and 39000 ms is not, so only x 2
        // survives the tick.
        MarkerManager.get().add(marker("Bob", 1, OVERWORLD, List.of(), false, 41_000));
        MarkerManager.get().add(marker("Bob", 2, OVERWORLD, List.of(), false, 39_000));
        run("tick");
        assertEquals(List.of(2.0), visible().stream().map(m -> m.pos().field_1352).toList());
    }

    @Test
    void anOwnerOverTheCapLosesTheOldestAndItsBeam() {
        // With a cap of 2, "bob" finds two Bob markers (case is ignored), so the oldest, x 1, is
        // removed along with its beam; Carl is counted on his own, which leaves 2, 3 and 4.
        cfg.maxMarkersPerPlayer = 2;
        MarkerManager.get().add(marker("Bob", 1, OVERWORLD, List.of(), false, 0));
        // This tick spawns the first marker's beam, so its removal can be checked later.
        run("tick");
        class_8113 beam = visible().getFirst().displayEntities().getFirst();
        MarkerManager.get().add(marker("Bob", 2, OVERWORLD, List.of(), false, 0));
        MarkerManager.get().add(marker("bob", 3, OVERWORLD, List.of(), false, 0));
        MarkerManager.get().add(marker("Carl", 4, OVERWORLD, List.of(), false, 0));
        assertEquals(List.of(2.0, 3.0, 4.0), visible().stream().map(m -> m.pos().field_1352).toList());
        assertTrue(beam.removed);
    }

    @Test
    void steppingIntoTheMarkersBlockRemovesItOnlyWhenSet() {
        MarkerManager.get().add(marker("Bob", 1, OVERWORLD, List.of(), false, 0));
        cfg.removeOnStepOn = false;
        // 1.7 64 3.2 floors to block 1 64 3, the same block as the marker, but stepping in removes
        // nothing while the option is off.
        run("at 1.7 64 3.2", "tick");
        assertEquals(1, visible().size());
        cfg.removeOnStepOn = true;
        // y 65 is one block up, so the marker stays.
        run("at 1.7 65 3.2", "tick");
        assertEquals(1, visible().size());
        run("at 1.7 64 3.2", "tick");
        assertEquals(0, visible().size());
    }

    @Test
    void visibleAreOwnTeamAndAddressedMarkersOfTheDimension() {
        // Alice's own marker is visible even though it is addressed to Carl.
        MarkerManager.get().add(marker("Alice", 1, OVERWORLD, List.of("Carl"), false, 0));
        MarkerManager.get().add(marker("Bob", 2, OVERWORLD, List.of("Carl"), true, 0));
        // The recipient "ALICE" matches Alice regardless of case.
        MarkerManager.get().add(marker("Bob", 3, OVERWORLD, List.of("Carl", "ALICE"), false, 0));
        // A marker with no recipients is visible to everyone.
        MarkerManager.get().add(marker("Dan", 4, OVERWORLD, List.of(), false, 0));
        // Addressed to Carl only, so Alice does not see it.
        MarkerManager.get().add(marker("Eve", 5, OVERWORLD, List.of("Carl"), false, 0));
        // Wrong dimension, so it is hidden whatever its recipients.
        MarkerManager.get().add(marker("Eve", 6, "ResourceKey[minecraft:dimension / minecraft:the_end]", List.of(), false, 0));
        assertEquals(List.of(1.0, 2.0, 3.0, 4.0), visible().stream().map(m -> m.pos().field_1352).toList());
    }

    @Test
    void eachMarkerOfTheDimensionGetsAGlowingBeamUntilItGoes() {
        cfg.beamThickness = 0.2;
        MarkerManager.get().add(marker("Bob", 1, OVERWORLD, List.of(), false, 0));
        String out = run("tick");
        assertEquals(1, Game.count(out, "entity added: block_display"));
        class_8113 beam = visible().getFirst().displayEntities().getFirst();
        // The glow is the marker colour 0x4033AAFF with full alpha; x 1.5 is the middle of block
        // 1, and a scale y of 5 is the marker height.
        assertTrue(beam.glowing && beam.glowColor == 0xFF33AAFF && beam.x == 1.5 && beam.transformation.scale().y == 5);
        assertEquals(0.2f, beam.transformation.scale().x, 1e-6);
        // A second tick spawns nothing, because the marker already has its display entities.
        assertEquals(0, Game.count(run("tick"), "entity added"));
        // Joining the End gives a new world object, so the tick removes the beam; rejoining the
        // overworld makes the next tick spawn it again.
        out = run("leave", "join Alice minecraft:the_end", "tick");
        assertTrue(beam.removed && out.contains("entity removed: " + beam));
        assertEquals(1, Game.count(run("join Alice", "tick"), "entity added: block_display"));
        // A lifetime of 0 makes the next tick expire the marker and remove its beam.
        cfg.lifetimeSeconds = 0;
        assertTrue(run("tick").contains("entity removed: block_display"));
    }

    @Test
    void noBeamWhenItIsOff() {
        cfg.showBeam = false;
        MarkerManager.get().add(marker("Bob", 1, OVERWORLD, List.of(), false, 0));
        assertFalse(run("tick").contains("entity added: block_display"));
    }
}
