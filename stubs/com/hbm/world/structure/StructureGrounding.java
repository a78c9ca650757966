// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import java.util.List;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
public interface StructureGrounding {
    boolean modifiesGround(Structure structure, Structure.GenerationContext context);
    int[] groundAverages(Structure.GenerationContext context, List<StructurePiece> pieces);
}
