// Stand-in for Minecraft client (ModelState), written for this project; not that program's code.
package net.minecraft.client.resources.model;
import org.joml.Matrix4fc;
public interface ModelState {
    Matrix4fc transformation();
}
