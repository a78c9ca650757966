// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.api.material;
import net.minecraft.resources.Identifier;
public record FogShader(Identifier source) {
}
