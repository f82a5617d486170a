/*
 * Feeds received chat lines through Game.run and checks that a payload message is kept out of chat
 * and becomes a marker, while any other message is shown unchanged. Each test starts from
 * Game.reset.
 */
package com.example.markermod;

import static com.example.markermod.Game.run;
import static com.example.markermod.Game.visible;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.markermod.config.MarkerConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatReceiveTest {
    /**
     * The recipient is Alice, so the marker shows in Game.visible.
     */
    static final String PAYLOAD = "chat <Bob> MRK1|Bob|7|64|-2|minecraft:overworld|ff0000|5|0|Alice";
    MarkerConfig cfg;

    @BeforeEach
    void fresh() throws Exception {
        cfg = Game.reset();
    }

    @Test
    void aPayloadIsHiddenAndBecomesAMarker() {
        assertFalse(run(PAYLOAD).contains("chat shown"));
        // The coordinates come back as doubles, so 7 64 -2 prints as 7.0 64.0 -2.0.
        assertEquals("Bob 7.0 64.0 -2.0", visible().getFirst().ownerName() + " " + visible().getFirst().pos());
    }

    @Test
    void otherMessagesShowUnchanged() {
        assertTrue(run("chat <Bob> see you at 7 64 -2").contains("chat shown: <Bob> see you at 7 64 -2"));
    }

    @Test
    void malformedOrDisabledPayloadsAreHiddenAndAddNothing() {
        // A truncated payload is still hidden even though it decodes to nothing.
        assertFalse(run("chat <Bob> MRK1|Bob|7|64").contains("chat shown"));
        cfg.enabled = false;
        assertFalse(run(PAYLOAD).contains("chat shown"));
        // With the mod disabled the payload is hidden all the same, yet no marker is added.
        assertTrue(visible().isEmpty());
    }
}
