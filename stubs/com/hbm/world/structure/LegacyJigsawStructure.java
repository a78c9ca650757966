// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import net.minecraft.world.level.levelgen.structure.Structure;
public abstract class LegacyJigsawStructure extends Structure {
    protected LegacyJigsawStructure(Structure.StructureSettings settings) { super(settings); }
    public int minHeight = Integer.MIN_VALUE, maxHeight = Integer.MAX_VALUE;
    public int clampHeight(int y) { return Math.max(minHeight, Math.min(maxHeight, y)); }
}
