// Stand-in for the host (Minecraft), not the real class: a display entity's transformation.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public record class_4590(Vector3f translation, Quaternionf left, Vector3f scale, Quaternionf right) {}
