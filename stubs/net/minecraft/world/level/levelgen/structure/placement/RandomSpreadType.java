// Stand-in for Minecraft (structure placement), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.placement;
import net.minecraft.util.RandomSource;
public enum RandomSpreadType {
    LINEAR, TRIANGULAR;
    public int evaluate(RandomSource random, int limit) { return this == LINEAR ? random.nextInt(limit) : (random.nextInt(limit) + random.nextInt(limit)) / 2; }
}
