/*
 * Drives the two marker keys through Game.run. A short press marks the block looked at and
 * whispers the marker, holding opens a wheel of friends, and the team key sends to team chat; sent
 * commands wait in a queue with a cooldown. Each test starts from Game.reset with a messy friend
 * list.
 */
package com.example.markermod;

import static com.example.markermod.Game.count;
import static com.example.markermod.Game.run;
import static com.example.markermod.Game.visible;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.markermod.config.MarkerConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_634;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MarkerKeybindTest {
    static final String PRESS = "key hisoka.place down", RELEASE = "key hisoka.place up";
    static final String TEAM_PRESS = "key hisoka.place_team down", TEAM_RELEASE = "key hisoka.place_team up";
    MarkerConfig cfg;

    @BeforeEach
    void fresh() throws Exception {
        cfg = Game.reset();
        // From these six entries the tests expect only Bob, Carl and Dan to be offered.
        cfg.friends = new ArrayList<>(List.of("x", "alice", " Bob", "bob", "Carl", "Dan"));
    }

    @Test
    void shortPressMarksTheBlockLookedAtAndWhispersTheFirstValidFriend() {
        // The block at 0 63 5 is hit from 30 degrees of pitch, and the marker goes on its top at 0
        // 64 5; colour 0x0ffca8 encodes as "ffca8" because toHexString drops the leading zero.
        String out = run("block 0 63 5", "at 0.5 64 0.5 0 30", PRESS, RELEASE, "tick 2");
        assertTrue(out.contains("sound: minecraft:block.note_block.pling at 0.0 64.0 5.0 volume 1.0"));
        assertTrue(out.contains("command sent: /msg Bob MRK1|Alice|0|64|5|minecraft:overworld|ffca8|5|0|Bob"));
        // Only one whisper is sent, even though more than one friend is listed.
        assertEquals(1, count(out, "command sent"));
        assertEquals(List.of("Bob"), visible().getFirst().recipients());
    }

    @Test
    void aMissMarks500BlocksOutAndWithoutFriendsStaysLocalAndVolumeZeroMutes() {
        // None of these friends is expected to be whispered, so the marker stays on this client.
        cfg.friends = new ArrayList<>(List.of("alice", "no spaces"));
        cfg.volume = 0;
        // Yaw -90 faces +x and nothing is hit, so the mark goes 500 blocks out from the eyes at
        // 0.5 65.62 0.5 and lands at block 500 65 0; the release after one tick is still a short
        // press.
        String out = run("at 0.5 64 0.5 -90 0", PRESS, "tick", RELEASE, "tick 30");
        assertFalse(out.contains("sound:") || out.contains("command sent"));
        assertEquals("500.0 65.0 0.0", visible().getFirst().pos().toString());
    }

    /** Opens the wheel with Bob, Carl and Dan: slot 1 (Carl) lies right and below the middle of 854 x 480. */
    static String openWheel() {
        // Four ticks of holding are not enough to open the wheel; the tick in the next run opens
        // it.
        String out = run("at 0.5 64 0.5", PRESS, "tick 4");
        assertFalse(out.contains("screen opened"));
        return run("tick", "mouse 506 285", "render");
    }

    @Test
    void holdingOpensTheWheelAndReleaseSendsToTheHoveredFriendOnce() {
        assertTrue(openWheel().contains("screen opened: Send marker to"));
        String released = run(RELEASE);
        assertTrue(released.contains("screen closed"));
        // The click and the 40 ticks after the release must not send a second time.
        String out = released + run("click 0", "tick 40");
        assertTrue(out.contains("command sent: /msg Carl MRK1|Alice|"));
        assertEquals(1, count(out, "command sent"));
    }

    @Test
    void onlyALeftClickInTheRingSendsAndTheLaterReleaseNothingMore() {
        openWheel();
        // A right click on the top slot, then a left click at the middle (427 240), send nothing;
        // only the left click on Carl's slot sends, and the release after it adds nothing.
        String out = run("mouse 427 149", "click 1", "mouse 427 240", "click 0", "mouse 506 285", "click 0", RELEASE, "tick 40");
        assertEquals(1, count(out, "command sent: /msg Carl"));
        assertEquals(1, count(out, "command sent"));
    }

    @Test
    void moreThanEightFriendsPageByScrollAndKeys() {
        // Three valid friends plus eight more gives eleven; after the scroll and the D (68) and A
        // (65) presses, the slot above the middle is expected to hold Friend5.
        for (int i = 0; i < 8; i++) cfg.friends.add("Friend" + i);
        openWheel();
        String out = run("scroll -1", "key 68 down", "key 65 down", "mouse 427 149", "click 0", "tick 2");
        assertTrue(out.contains("command sent: /msg Friend5 "), out);
    }

    @Test
    void escapeClosesWithoutSendingAndNothingHappensUntilRelease() {
        openWheel();
        // Key 256 is Escape in GLFW; the team key pressed and released while the place key is
        // still held must do nothing.
        String out = run("key 256 down", TEAM_PRESS, TEAM_RELEASE, "tick 20");
        assertTrue(out.contains("screen closed"));
        assertFalse(out.contains("screen opened") || out.contains("command sent") || out.contains("sound:"));
        assertTrue(visible().isEmpty());
        // The team press waits for the release, and no private marker is sent.
        assertEquals(1, count(run(RELEASE, "tick 40"), "command sent: /teamchat"));
        assertEquals(1, visible().size());
    }

    @Test
    void eachTeamPressAddsATeamMarkerAndSendsTheTeamCommand() {
        // With yaw 0 and nothing hit, the team marker lands at 0 65 500; the team flag is 1 and
        // the recipient field is empty.
        String out = run("at 0.5 64 0.5", TEAM_PRESS, TEAM_RELEASE, TEAM_PRESS, TEAM_RELEASE, "tick 2");
        assertTrue(out.contains("command sent: /teamchat MRK1|Alice|0|65|500|minecraft:overworld|ffca8|5|1|"));
        assertEquals(2, count(out, "sound:"));
        assertTrue(visible().stream().allMatch(Marker::isTeamChat) && visible().size() == 2);
    }

    @Test
    void theQueueSendsOneCommandAPerCooldownAndKeepsTheNewest16() {
        cfg.whisperCooldownTicks = 3;
        // Twenty team markers are queued at once.
        for (int i = 0; i < 20; i++) run(TEAM_PRESS, TEAM_RELEASE);
        assertEquals(1, count(run("tick 2"), "command sent"));
        assertEquals(0, count(run("tick 3"), "command sent"));
        assertEquals(1, count(run("tick"), "command sent"));
        // 1 + 0 + 1 + 14 gives 16 commands in all, so four of the twenty are dropped.
        assertEquals(14, count(run("tick 100"), "command sent"));
    }

    @Test
    void theQueueWaitsForAConnectionAndIsDroppedOnAWorldChange() {
        run(TEAM_PRESS, TEAM_RELEASE, TEAM_PRESS, TEAM_RELEASE, "tick");
        class_634 connection = class_310.method_1551().field_1724.field_3944;
        // With the player's connection removed, queued commands wait instead of being sent.
        class_310.method_1551().field_1724.field_3944 = null;
        assertEquals(0, count(run("tick 30"), "command sent"));
        class_310.method_1551().field_1724.field_3944 = connection;
        assertEquals(1, count(run("tick"), "command sent"));
        // After the world changes, nothing more is sent.
        assertEquals(0, count(run("join Alice", "tick 100"), "command sent"));
    }
}
