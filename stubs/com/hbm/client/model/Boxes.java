// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import net.minecraft.client.resources.model.ModelState;
import org.joml.Matrix4f;
public final class Boxes {
    public static final ModelState IDENTITY = () -> new Matrix4f();
}
