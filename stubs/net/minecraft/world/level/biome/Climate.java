// Stand-in for Minecraft (climate), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import com.mojang.math.Axis;
public final class Climate {
    public interface Axis { double sampleValue(int x, int y, int z); }
    /**
     * Sampler holds only temperature, while Minecraft's also carries the other climate noises.
     */
    public record Sampler(Axis temperature) {}
}
