// Stand-in for the host (Minecraft), not the real class: a player as the client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1297 {
    private final GameProfile profile;

    public class_742(class_638 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        eyeHeight = 1.62;
    }

    public GameProfile method_7334() { return profile; }

    public class_8685 method_52814() { return new class_640(profile).method_52810(); }

    @Override
    public String toString() { return "player " + profile.name(); }
}
