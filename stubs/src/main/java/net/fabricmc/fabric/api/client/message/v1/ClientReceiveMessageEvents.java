// Stand-in for the host (Fabric API), not the real class: a chat message is shown only when every handler allows it.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(handlers -> (message, signed, sender, params, time) ->
            handlers.stream().allMatch(h -> h.allowReceiveChatMessage(message, signed, sender, params, time)));

    @FunctionalInterface
    public interface AllowChat {
        boolean allowReceiveChatMessage(class_2561 message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
    }
}
