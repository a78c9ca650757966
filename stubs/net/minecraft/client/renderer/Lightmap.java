// Stand-in for Minecraft client (Lightmap), written for this project; not that program's code.
package net.minecraft.client.renderer;
import net.minecraft.world.level.dimension.DimensionType;
public class Lightmap implements AutoCloseable {
    /**
     * This stub ignores type and returns the raw curve, while the game also blends the result
     * toward 1 by the dimension's ambient light.
     */
    public static float getBrightness(DimensionType type, int level) {
        float f = level / 15.0F;
        float g = f / (4.0F - 3.0F * f);
        return g;
    }
    @Override public void close() {}
}
