/*
 * Cancels method_75432 for any entity whose method_5667() key is in
 * MarkerLabelEntity.MARKER_COLORS, so marker entities are skipped by this renderer while all other
 * entities go through normally.
 */
package com.example.markermod.mixin;

import com.example.markermod.MarkerLabelEntity;

import net.minecraft.class_12155;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12155.class)
public abstract class EntityHitboxDebugRendererMixin {

    @Inject(
        method = "method_75432(Lnet/minecraft/class_1297;FZ)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void markermod$skipMarkerHitbox(class_1297 entity, float partialTick, boolean serverEntity, CallbackInfo ci) {
        // The null check comes first because the map lookup calls a method on the entity.
        if (entity != null && MarkerLabelEntity.MARKER_COLORS.containsKey(entity.method_5667()))
            ci.cancel();
    }
}
