// Stand-in for the host (Fabric API), not the real class: keeps the registered key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        REGISTERED.add(binding);
        // Prints each registration for the tests to read, which the Fabric API method does not do.
        System.out.println("key binding: " + class_2561.method_43471(binding.name()).getString() + " ["
                + class_2561.method_43471(binding.category().translationKey()).getString() + "] on "
                + (binding.type() == class_3675.class_307.field_1672 ? "mouse button " : "key ") + binding.code());
        return binding;
    }
}
