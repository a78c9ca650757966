// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.instance;
import net.minecraft.resources.Identifier;
public interface InstanceType<I extends Instance> {
    I create();
    Object layout();
    long seed();
    Identifier cullShader();
}
