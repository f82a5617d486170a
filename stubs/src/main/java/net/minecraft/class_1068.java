// Stand-in for the host (Minecraft), not the real class: the default skin for a profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1068 {
    public static class_8685 method_52854(GameProfile profile) { return new class_8685("default/" + profile.name()); }
}
