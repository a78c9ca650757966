// Stand-in for Minecraft (vanilla fluids), written for this project; not that program's code.
package net.minecraft.world.level.material;
import net.minecraft.world.level.block.Blocks;
public final class Fluids {
    public static final Fluid EMPTY = new Fluid(() -> Blocks.AIR), WATER = new Fluid(() -> Blocks.WATER), LAVA = new Fluid(() -> Blocks.LAVA);
}
