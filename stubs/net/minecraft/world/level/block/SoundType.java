// Stand-in for Minecraft (block sounds), written for this project; not that program's code.
package net.minecraft.world.level.block;
public class SoundType {
    public static final SoundType EMPTY = new SoundType(), STONE = new SoundType(), GRASS = new SoundType(), GRAVEL = new SoundType(), WOOD = new SoundType(), SNOW = new SoundType(), SAND = new SoundType(), METAL = new SoundType(), GLASS = new SoundType();
}
