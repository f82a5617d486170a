/*
 * Types lines into the game through Main.run with System.out redirected, so that tests can assert
 * on the printed text. reset brings the client back to a known state before each test, while
 * visible and count read results afterward.
 */
package com.example.markermod;

import com.example.markermod.config.MarkerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/** Types commands into the stand-in game, as a player would, and returns what it printed. */
final class Game {
    private Game() {}

    static String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The finally below puts the console back even when a command throws, so later tests still
        // print normally.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) Main.run(line);
        } finally {
            System.setOut(console);
        }
        // Captured output is echoed to the real console as well as returned.
        console.print(out.toString(StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Alice in a new world, with the default config, no markers and no key held. */
    static MarkerConfig reset() throws IOException {
        // Leaves the world and releases both marker keys, so no press or world carries over from
        // the previous test.
        run("leave", "key hisoka.place up", "key hisoka.place_team up", "tick");
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("markermod.json"));
        MarkerConfig.load();
        MarkerConfig cfg = MarkerConfig.get();
        // With a lifetime of -1, any marker spawned no more than a second in the future counts as
        // expired, because now minus its spawn time is greater than -1000 ms, so this tick clears
        // every marker before the default of 40 comes back.
        cfg.lifetimeSeconds = -1;
        MarkerManager.get().tick();
        cfg.lifetimeSeconds = 40;
        run("join Alice", "tick");
        return cfg;
    }

    static List<Marker> visible() {
        // The dimension is given as the world key's toString, the same form markers store.
        return MarkerManager.get().visibleMarkers(class_310.method_1551().field_1687.method_27983().toString(), "Alice");
    }

    static int count(String text, String part) {
        // The limit of -1 keeps trailing empty pieces, so there is one piece more than there are
        // matches: "a,b," split on "," gives 3 pieces, so 2 matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
