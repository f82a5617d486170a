// Stand-in for the host (Minecraft), not the real class: the display entity renderer.
package net.minecraft;

public class class_8138 {
    public void method_62404(class_8113 entity, class_10011 state, float tickDelta) {
        // The game's own outline: white for a glowing entity without a team.
        state.field_61821 = entity.glowing ? 0xFFFFFFFF : 0;
    }
}
