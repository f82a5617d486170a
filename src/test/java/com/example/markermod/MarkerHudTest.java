/*
 * Checks what the HUD draws for markers by reading the "draw:" lines that the render command
 * prints. Each test starts with Alice at the origin facing +z and with one marker by Bob,
 * addressed to her, 10 blocks ahead.
 */
package com.example.markermod;

import static com.example.markermod.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.markermod.config.MarkerConfig;

import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarkerHudTest {
    MarkerConfig cfg;

    @BeforeEach
    void fresh() throws Exception {
        cfg = Game.reset();
        // Straight ahead of Alice's eyes (0.5 65.62 0.5, facing +z), so the label sits mid-screen.
        run("at 0.5 64 0.5 0 0");
        add(10);
    }

    static void add(int z) {
        // Uses the seven-argument Marker constructor, which takes no team flag.
        MarkerManager.get().add(new Marker("Bob", new class_243(0, 64, z), class_310.method_1551().field_1687.method_27983().toString(),
                0xFF0000, 5, System.currentTimeMillis(), List.of("Alice")));
    }

    static List<String> drawn() {
        return run("render").lines().filter(l -> l.startsWith("draw: ")).toList();
    }

    @Test
    void distanceNameAndCoordinatesAreDrawnWhereTheMarkerProjects() {
        cfg.showCoordinates = true;
        // From the eyes at 0.5 65.62 0.5 to 0 64 10 the distance is sqrt(0.25 + 2.62 + 90.25) ≈
        // 9.65, shown as 9.7m; x 427 is the middle of the 854-wide screen, with the name drawn 10
        // pixels above the distance and the coordinates 10 below it.
        assertEquals(List.of("draw: text 9.7m at 427 226 #ffffffff", "draw: text 0 64 10 at 427 236 #ffffffff",
                "draw: text Bob at 427 216 #ffffffff"), drawn());
    }

    @Test
    void theOwnersHeadFollowsTheNameWhenTheOwnerIsLoaded() throws InterruptedException {
        run("player Bob");
        Thread.sleep(1100); // the heads of loaded players are looked up at most once a second
        // The second marker is 149.5 blocks away and shows as 150m; with Bob loaded, the name
        // moves left to 422 to make room for his head at 433.
        add(150);
        assertEquals(List.of("draw: text 9.7m at 427 226 #ffffffff", "draw: text Bob at 422 216 #ffffffff",
                "draw: head skin/Bob at 433 216 size 8", "draw: text 150m at 427 226 #ffffffff",
                "draw: text Bob at 422 216 #ffffffff", "draw: head skin/Bob at 433 216 size 8"), drawn());
    }

    @Test
    void nothingWhenDisabledBehindOrPastTheRenderDistance() {
        // A render distance of 9 is below the 9.7 distance, so nothing is drawn; with 0, Alice
        // turns to yaw 180 so that the marker is behind her.
        cfg.renderDistance = 9;
        assertEquals(List.of(), drawn());
        cfg.renderDistance = 0;
        run("at 0.5 64 0.5 180 0");
        assertEquals(List.of(), drawn());
        run("at 0.5 64 0.5 0 0");
        cfg.enabled = false;
        assertEquals(List.of(), drawn());
    }

    @Test
    void theDiamondShowsWhenTheBeamIsOff() {
        cfg.showBeam = false;
        // Without a beam, a diamond texture is the first thing drawn, and the tick below spawns no
        // entity.
        assertTrue(drawn().getFirst().startsWith("draw: texture markermod:textures/gui/diamond.png at "));
        assertFalse(run("tick").contains("entity added"));
    }
}
