// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import org.joml.Matrix4f;
public final class ObjEntityVisual {
    @FunctionalInterface public interface Pose<T> { void apply(Matrix4f pose, T entity, float partialTick); }
}
