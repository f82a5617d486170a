// Stand-in for the host (Minecraft), not the real class: the connection, its player list and the chat it shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;

public class class_634 {
    public final Map<String, class_640> playerList = new HashMap<>();

    public void method_45730(String command) {
        System.out.println("command sent: /" + command);
    }

    public class_640 method_2874(String name) { return playerList.get(name); }

    /** An incoming system message. */
    public void method_43596(class_7439 packet) { show(packet.comp_763()); }

    /** An incoming chat message, shown unless a handler of ALLOW_CHAT refuses it. */
    public void receiveChat(class_2561 message, GameProfile sender) {
        if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(message, null, sender, null, Instant.now())) {
            show(message);
        }
    }

    private void show(class_2561 message) {
        System.out.println("chat shown: " + message.getString());
    }
}
