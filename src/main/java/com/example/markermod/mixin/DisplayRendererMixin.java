/*
 * Runs after method_62404 fills the state for an entity and replaces field_61821 with the outline
 * color that MarkerLabelEntity reports for that entity.
 */
package com.example.markermod.mixin;

import com.example.markermod.MarkerLabelEntity;

import net.minecraft.class_10011;
import net.minecraft.class_8113;
import net.minecraft.class_8138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8138.class)
public abstract class DisplayRendererMixin {

    @Inject(
        method = "method_62404(Lnet/minecraft/class_8113;Lnet/minecraft/class_10011;F)V",
        at = @At("TAIL")
    )
    private void markermod$applyOutline(class_8113 entity, class_10011 state, float tickProgress, CallbackInfo ci) {
        int color = MarkerLabelEntity.getMarkerOutlineColor(entity);
        // Zero means no marker color, so the state keeps whatever value the original method set; a
        // pure black outline therefore cannot be applied here.
        if (color != 0) {
            state.field_61821 = color;
        }
    }
}
