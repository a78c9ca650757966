// Stand-in for Minecraft (noise chunks), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
public class NoiseChunk {
    private final RandomState random;
    public NoiseChunk(RandomState random) { this.random = random; }
    public RandomState cachingSamplers() { return random; }
}
