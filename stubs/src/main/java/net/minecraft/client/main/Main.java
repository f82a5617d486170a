// Stand-in for the host (Minecraft), not the real game: starts the client, then runs one typed command a line.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_10011;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_12155;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7439;
import net.minecraft.class_8113;
import net.minecraft.class_8138;

/**
 * Unlike the game's own Main, which launches the windowed client, this reads one text command per
 * line from standard input and drives the stub client, world, screens and renderers directly.
 * Runtime errors from a command are printed, and reading goes on.
 */
public final class Main {
    private static final class_8138 DISPLAY_RENDERER = new class_8138();
    private static final class_12155 HITBOX_RENDERER = new class_12155();
    private static class_310 client;
    private static int mouseX, mouseY;
    private static boolean hitboxes;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** The client, started once: it calls the loader's client entrypoints. */
    public static class_310 start() {
        if (client != null) return client;
        // The classes that mods patch load now, so a mixin that misses its target stops the start.
        List.of(class_634.class, class_8138.class, class_12155.class).forEach(Class::getName);
        client = new class_310();
        return client;
    }

    public static void run(String line) {
        start();
        String[] parts = line.trim().split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (parts[0]) {
            case "join" -> {
                client.method_1507(null);
                client.field_1687 = new class_638(a.length > 1 ? a[1] : "minecraft:overworld");
                client.field_1724 = new class_746(client.field_1687, profile(a[0]));
                client.field_1724.field_3944 = new class_634();
                client.field_1687.method_53875(client.field_1724);
            }
            case "leave" -> {
                client.method_1507(null);
                client.field_1687 = null;
                client.field_1724 = null;
            }
            case "block" -> client.field_1687.blocks.add(new class_2338(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2])));
            case "at" -> {
                class_746 player = client.field_1724;
                player.method_5814(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                if (a.length > 4) {
                    player.yaw = Float.parseFloat(a[3]);
                    player.pitch = Float.parseFloat(a[4]);
                }
            }
            case "player" -> {
                class_742 other = new class_742(client.field_1687, profile(a[0]));
                client.field_1687.method_53875(other);
                client.field_1724.field_3944.playerList.put(a[0], new class_640(other.method_7334()));
            }
            case "key" -> key(a[0], a[1].equals("down"));
            case "mouse" -> {
                mouseX = Integer.parseInt(a[0]);
                mouseY = Integer.parseInt(a[1]);
                // The game draws every frame; a frame of the open screen follows the cursor.
                if (client.field_1755 != null) client.field_1755.method_25394(new class_332(854, 480), mouseX, mouseY, 1.0f);
            }
            case "click" -> {
                if (client.field_1755 != null) client.field_1755.method_25402(new class_11909(mouseX, mouseY, Integer.parseInt(a[0])), false);
            }
            case "scroll" -> {
                if (client.field_1755 != null) client.field_1755.method_25401(mouseX, mouseY, 0, Double.parseDouble(a[0]));
            }
            case "tick" -> {
                // The client ticks only when this command asks, once by default or the given
                // count, rather than twenty times a second as the game does.
                for (int i = a.length > 0 ? Integer.parseInt(a[0]) : 1; i > 0; i--) client.tick();
            }
            case "chat" -> client.field_1724.field_3944.receiveChat(class_2561.method_43470(rest), null);
            case "system" -> client.field_1724.field_3944.method_43596(new class_7439(class_2561.method_43470(rest)));
            case "render" -> render();
            case "hitboxes" -> hitboxes = a[0].equals("on");
            case "" -> { }
            default -> System.out.println("unknown command: " + parts[0]);
        }
    }

    /** The HUD, then the open screen, then each entity through the display and hitbox renderers. */
    private static void render() {
        // Each frame is drawn on a fixed 854 by 480 context, whatever size the game's window would
        // give.
        class_332 context = new class_332(854, 480);
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 1.0f);
        if (client.field_1687 != null) {
            for (class_1297 entity : List.copyOf(client.field_1687.entities)) {
                if (entity instanceof class_8113 display) {
                    class_10011 state = new class_10011();
                    DISPLAY_RENDERER.method_62404(display, state, 1.0f);
                    System.out.println("outline: " + display + " #" + Integer.toHexString(state.field_61821));
                }
                if (hitboxes) HITBOX_RENDERER.method_75432(entity, 1.0f, false);
            }
        }
        System.out.println("fills: " + context.fills);
    }

    /** A binding's name or a key code; with a screen open the key goes to the screen too. */
    private static void key(String name, boolean down) {
        class_304 binding = null;
        for (class_304 b : KeyBindingHelper.REGISTERED) {
            if (b.name().equals(name) || String.valueOf(b.code()).equals(name)) binding = b;
        }
        int code = binding != null ? binding.code() : Integer.parseInt(name);
        // A mouse binding reaches an open screen as a click and its release.
        boolean mouse = binding != null && binding.type() == class_3675.class_307.field_1672;
        if (client.field_1755 == null) {
            if (binding != null) binding.setPressed(down);
        } else if (down) {
            if (mouse) client.field_1755.method_25402(new class_11909(mouseX, mouseY, code), false);
            else client.field_1755.method_25404(new class_11908(code));
        } else {
            if (binding != null) binding.setPressed(false);
            if (mouse) client.field_1755.method_25406(new class_11909(mouseX, mouseY, code));
            else client.field_1755.method_16803(new class_11908(code));
        }
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }
}
