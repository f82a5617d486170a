// Stand-in for the host (Fabric API), not the real class: the HUD render event.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(handlers -> (context, tickCounter) -> handlers.forEach(h -> h.onHudRender(context, tickCounter)));

    void onHudRender(class_332 context, Object tickCounter);
}
