/*
 * Starts the client once by joining as Alice with no config file, then checks what that start
 * printed and how the chat and rendering hooks behave. No test resets the game, so all of them
 * share this start and the markers added along the way.
 */
package com.example.markermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start, and the three mixins as the agent applies them to the game's classes. */
class StartTest {
    static String startOutput;

    @BeforeAll
    static void start() throws Exception {
        Path config = FabricLoader.getInstance().getConfigDir().resolve("markermod.json");
        // Deleting the file first makes the start write the defaults, which the first test reads.
        Files.deleteIfExists(config);
        startOutput = Game.run("join Alice");
    }

    @Test
    void loaderCallsTheEntrypointWhichLoadsConfigAndRegistersKeysAndHud() throws Exception {
        assertTrue(startOutput.contains("entrypoint: com.example.markermod.MarkerModClient"));
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("markermod.json")).contains("\"whisperCommand\": \"msg\""));
        // Button 2 is the middle mouse button in GLFW, and key -1 is the unbound key, so the team
        // marker has no default key.
        assertTrue(startOutput.contains("key binding: Place marker [Markers] on mouse button 2"));
        assertTrue(startOutput.contains("key binding: Place team marker [Markers] on key -1"));
        // This is Alice's own marker, so she sees it and the HUD draws her name.
        MarkerManager.get().add(new Marker("Alice", new class_243(0, 64, 10), class_310.method_1551().field_1687.method_27983().toString(),
                0xFF0000, 5, System.currentTimeMillis()));
        assertTrue(Game.run("at 0.5 64 0.5 0 0", "render").contains("draw: text Alice"));
    }

    @Test
    void systemMessageWithPayloadIsHiddenAndAddsTheMarker() {
        // A system message, not only chat, is searched for a payload; the whole line with its
        // server prefix is hidden, while the other message is shown.
        String out = Game.run("system Bob whispers to you: MRK1|Bob|7|64|7|minecraft:overworld|ff0000|5|0|Alice",
                "system Server restarts soon");
        assertFalse(out.contains("MRK1"));
        assertTrue(out.contains("chat shown: Server restarts soon"));
        assertTrue(Game.visible().stream().anyMatch(m -> m.ownerName().equals("Bob")));
    }

    @Test
    void beamsShowTheMarkerColourAndDrawNoHitbox() {
        // Carl's team marker has colour 4033aaff, and the tick gives it a beam; the beam's outline
        // must use that colour with full alpha, and hitboxes are drawn for Bob but not for the
        // beam.
        Game.run("player Bob", "system <Carl> MRK1|Carl|3|64|3|minecraft:overworld|4033aaff|5|1|", "tick", "hitboxes on");
        String out = Game.run("render", "hitboxes off");
        assertTrue(out.contains("outline: block_display"));
        assertTrue(out.contains("#ff33aaff"));
        assertTrue(out.contains("hitbox: player Bob"));
        assertFalse(out.contains("hitbox: block_display"));
        assertEquals(1, Game.count(out, "outline: block_display"));
    }
}
