/*
 * Round-trips markers through ChatPayloadCodec the way a whisper or team message carries them,
 * then checks that broken payloads decode to null and that ordinary chat is not taken for a
 * payload. roundTrip builds the sent command, cuts it down to what a receiver would see after a
 * server's prefix, decodes it and compares every field.
 */
package com.example.markermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class ChatPayloadCodecTest {
    static final String NETHER = "ResourceKey[minecraft:dimension / minecraft:the_nether]";

    /**
     * Sixteen-character names on both ends make the command as long as these fields allow, which
     * is what the length check below is about.
     */
    static Marker roundTrip(Marker sent, String prefix) {
        String command = "msg Sixteen_Chars_Ab " + ChatPayloadCodec.encode(sent);
        // Holds the command to at most 256 characters, with no control character below 32 and no
        // section sign.
        assertTrue(command.length() <= 256 && command.chars().allMatch(c -> c >= 32 && c != '\u00a7'), command);
        // The space searched from index 4 is the one after the recipient name, not the one after
        // "msg", so only the payload is kept and the server prefix is put in front of it.
        String received = prefix + command.substring(command.indexOf(' ', 4) + 1);
        assertTrue(ChatPayloadCodec.looksLikePayload(received));
        Marker back = ChatPayloadCodec.tryDecode(received);
        assertEquals(sent.ownerName(), back.ownerName());
        // Positions are compared as text, so -29999984 must come back as the same double even
        // though encode wrote it without ".0".
        assertEquals(sent.pos().toString(), back.pos().toString());
        // The full ResourceKey form survives because encode strips it to the inner id and
        // tryDecode wraps that id again.
        assertEquals(sent.dimensionId(), back.dimensionId());
        assertEquals(sent.color(), back.color());
        assertEquals(sent.height(), back.height());
        assertEquals(sent.recipients(), back.recipients());
        assertEquals(sent.isTeamChat(), back.isTeamChat());
        // tryDecode stamps the current time, so the received spawn time can only be equal to or
        // later than the sent one.
        assertTrue(back.spawnTimeMs() >= sent.spawnTimeMs());
        return back;
    }

    @Test
    void privateAndTeamMarkersComeBackWhole() {
        // 0xFF0FFCA8 has its top bit set, so it travels as "ff0ffca8", which parseUnsignedInt
        // turns back into the same negative int where parseInt would throw; 29999984.5 is not
        // whole, so it keeps its fraction.
        roundTrip(new Marker("Sixteen_Chars_Xy", new class_243(-29999984, -64, 29999984.5), NETHER, 0xFF0FFCA8, 320,
                System.currentTimeMillis(), List.of("Sixteen_Chars_Ab"), false), "Sixteen_Chars_Xy whispers to you: ");
        // Team marker with no recipients: the last field is empty and decodes to an empty list.
        roundTrip(new Marker("Bob", new class_243(10, 64, -3), NETHER, 0x0FFCA8, 5,
                System.currentTimeMillis(), List.of(), true), "[Team] <Bob> ");
    }

    @Test
    void malformedPayloadsGiveNull() {
        // In order: too few fields, a non-numeric x, a non-hex colour, an empty owner, a NaN x
        // that parses but is not finite, and a team flag other than 0 or 1.
        for (String bad : new String[]{"MRK1|Bob|1|2", "MRK1|Bob|x|64|3|minecraft:overworld|ff|5|0|",
                "MRK1|Bob|1|64|3|minecraft:overworld|zz|5|0|", "MRK1||1|64|3|minecraft:overworld|ff|5|0|",
                "MRK1|Bob|NaN|64|3|minecraft:overworld|ff|5|0|", "MRK1|Bob|1|64|3|minecraft:overworld|ff|5|yes|"}) {
            assertTrue(ChatPayloadCodec.looksLikePayload(bad));
            assertNull(ChatPayloadCodec.tryDecode(bad), bad);
        }
    }

    @Test
    void plainMessagesAreNotPayloads() {
        // Without the "MRK1|" tag the pattern never matches.
        assertFalse(ChatPayloadCodec.looksLikePayload("<Bob> meet me at 10 64 -3"));
        assertNull(ChatPayloadCodec.tryDecode("<Bob> meet me at 10 64 -3"));
    }
}
