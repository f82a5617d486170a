// Stand-in for the host (Minecraft), not the real class: the client, which calls the loader's client entrypoints.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_757 field_1773 = new class_757();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();

    public class_310() {
        instance = this;
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            System.out.println("entrypoint: " + mod.getClass().getName());
            mod.onInitializeClient();
        }
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) System.out.println("screen closed: " + field_1755.method_25440().getString());
        field_1755 = screen;
        if (screen == null) return;
        // Every screen is opened at a fixed 854 by 480, where Minecraft uses the window's scaled
        // size.
        screen.init(this, 854, 480);
        System.out.println("screen opened: " + screen.method_25440().getString());
    }

    public void tick() { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this); }
}
