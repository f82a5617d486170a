// Stand-in for the host (Minecraft), not the real class: the local player and its connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_634 field_3944;
    /** What method_68878 reports; false in normal play. */
    public boolean state;

    public class_746(class_638 world, GameProfile profile) { super(world, profile); }

    public boolean method_68878() { return state; }
}
