/*
 * Hooks the start of method_43596 so that messages carrying a marker payload become markers and
 * are not shown. The text is first screened by ChatPayloadCodec. If the mod is enabled, it is
 * decoded and the result is handed to MarkerManager. Then the original method is cancelled.
 */
package com.example.markermod.mixin;

import com.example.markermod.ChatPayloadCodec;
import com.example.markermod.Marker;
import com.example.markermod.MarkerManager;
import com.example.markermod.config.MarkerConfig;

import net.minecraft.class_634;
import net.minecraft.class_7439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    /**
     * Ловим любое системное сообщение (comp_763 возвращает Text).
     * Если оно похоже на наш пейлоад — декодируем,
     * добавляем метку и скрываем сообщение от игрока.
     */
    @Inject(method = "method_43596", at = @At("HEAD"), cancellable = true)
    private void markermod$interceptSystemChat(class_7439 packet, CallbackInfo ci) {
        try {
            String content = packet.comp_763().getString();
            // Text that does not look like a payload returns here, so the original method runs
            // unchanged.
            if (!ChatPayloadCodec.looksLikePayload(content)) return;

            if (MarkerConfig.get().enabled) {
                Marker marker = ChatPayloadCodec.tryDecode(content);
                if (marker != null) {
                    MarkerManager.get().add(marker);
                }
            }

            // This is reached for every payload-looking message, even when the mod is disabled or
            // decoding gives null, so those messages stay hidden; an exception thrown earlier
            // skips it and the original method proceeds.
            ci.cancel();

        } catch (Exception ignored) {
        }
    }
}
