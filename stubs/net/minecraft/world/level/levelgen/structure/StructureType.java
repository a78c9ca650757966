// Stand-in for Minecraft (structure types), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure;
import com.mojang.serialization.MapCodec;
public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
