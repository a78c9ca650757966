// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import net.minecraft.world.level.levelgen.structure.Structure;
public abstract class OilBubbleStructure extends Structure {
    protected OilBubbleStructure(Structure.StructureSettings settings) { super(settings); }
}
