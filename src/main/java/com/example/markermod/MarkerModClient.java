package com.example.markermod;

import com.example.markermod.config.MarkerConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;

public class MarkerModClient implements ClientModInitializer {
    public static final String MOD_ID = "markermod";

    @Override
    public void onInitializeClient() {
        // Config is loaded before the keybinds and HUD register.
        MarkerConfig.load();
        MarkerKeybind.register();
        MarkerHud.register();

        // Advance marker state once per client tick.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> MarkerManager.get().tick());

        // Hide inbound marker payloads from the player so they don't show up in chat.
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, timestamp) -> {
            try {
                String content = message.getString();
                // Non-payload messages are shown unchanged.
                if (!ChatPayloadCodec.looksLikePayload(content)) return true;
                // Register the marker if the mod is enabled. If disabled, we still suppress it.
                if (MarkerConfig.get().enabled) {
                    Marker marker = ChatPayloadCodec.tryDecode(content);
                    if (marker != null) {
                        MarkerManager.get().add(marker);
                    }
                }
                // Payloads stay hidden even when the mod is disabled or decoding yields null.
                return false;
            } catch (Exception e) {
                // On any exception the message is shown rather than lost.
                return true;
            }
        });
    }
}
