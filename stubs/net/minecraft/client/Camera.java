// Stand-in for Minecraft client (Camera), written for this project; not that program's code.
package net.minecraft.client;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
public class Camera {
    private final AttributeProbe probe = new AttributeProbe();
    public FogType fluidInCamera;
    /**
     * Stays where it is set; Minecraft's camera follows its entity every frame.
     */
    public Vec3 position = Vec3.ZERO;
    public FogType getFluidInCamera() { return fluidInCamera; }
    public Vec3 position() { return position; }
    public AttributeProbe attributeProbe() { return probe; }
    public static class AttributeProbe {
        public final Map<Object, Object> values = new HashMap<>();
        @SuppressWarnings("unchecked")
        public <T> T getValue(Object attribute, T fallback) { return (T) values.getOrDefault(attribute, fallback); }
    }
}
