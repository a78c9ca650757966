// Stand-in for Minecraft (structure piece types), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.pieces;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
public interface StructurePieceType {
    StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);
}
