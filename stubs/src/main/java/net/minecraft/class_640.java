// Stand-in for the host (Minecraft), not the real class: a player-list entry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile profile) {
    public class_8685 method_52810() { return new class_8685("skin/" + profile.name()); }
}
