/*
 * Checks MarkerConfig.load against markermod.json in the Fabric config directory: a missing file
 * is written with the defaults, values in the file override the defaults, and an empty or broken
 * file falls back to the defaults and is left as it is. The file is deleted after each test.
 */
package com.example.markermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.markermod.config.MarkerConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The same path that Game.reset deletes.
     */
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("markermod.json");

    @AfterEach
    void removeFile() throws Exception {
        Files.deleteIfExists(FILE);
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        MarkerConfig.load();
        assertEquals(40, MarkerConfig.get().lifetimeSeconds);
        // The written file holds the default lifetime as "lifetimeSeconds": 40, with a space after
        // the colon.
        assertTrue(Files.readString(FILE).contains("\"lifetimeSeconds\": 40"));
    }

    @Test
    void valuesInTheFileAreUsedAndMissingKeysKeepDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Only two keys are given, so whisperCommand below must still be its default "msg".
        Files.writeString(FILE, "{\"lifetimeSeconds\": 7, \"friends\": [\"Bob\"]}");
        MarkerConfig.load();
        assertEquals(7, MarkerConfig.get().lifetimeSeconds);
        assertEquals(List.of("Bob"), MarkerConfig.get().friends);
        assertEquals("msg", MarkerConfig.get().whisperCommand);
    }

    @Test
    void emptyOrMalformedFileFallsBackAndIsKept() throws Exception {
        Files.createDirectories(FILE.getParent());
        // An empty file, and one with a string where a number belongs and no closing brace: both
        // give the default lifetime and keep their text byte for byte.
        for (String text : new String[]{"", "{\"lifetimeSeconds\": \"soon\""}) {
            Files.writeString(FILE, text);
            MarkerConfig.load();
            assertEquals(40, MarkerConfig.get().lifetimeSeconds);
            assertEquals(text, Files.readString(FILE));
        }
    }

    @Test
    void nullFriendsBecomeAnEmptyList() throws Exception {
        Files.createDirectories(FILE.getParent());
        // An explicit null for friends must come out as an empty list, not as null.
        Files.writeString(FILE, "{\"friends\": null}");
        MarkerConfig.load();
        assertEquals(List.of(), MarkerConfig.get().friends);
    }
}
