// Stand-in for Minecraft (structure piece lists), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.pieces;
import java.util.List;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
public record PiecesContainer(List<StructurePiece> pieces) {
}
