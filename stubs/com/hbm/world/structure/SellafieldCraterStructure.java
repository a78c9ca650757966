// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.structure;
import net.minecraft.world.level.levelgen.structure.Structure;
public abstract class SellafieldCraterStructure extends Structure {
    public int maxRadius;
    protected SellafieldCraterStructure(Structure.StructureSettings settings, int maxRadius) { super(settings); this.maxRadius = maxRadius; }
    public int maxRadius() { return maxRadius; }
}
