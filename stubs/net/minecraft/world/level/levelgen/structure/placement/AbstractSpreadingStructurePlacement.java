// Stand-in for Minecraft (structure placement), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.placement;
import net.minecraft.core.Vec3i;
public abstract class AbstractSpreadingStructurePlacement extends StructurePlacement {
    public enum FrequencyReductionMethod { DEFAULT, LEGACY_TYPE_1, LEGACY_TYPE_2, LEGACY_TYPE_3 }
    protected AbstractSpreadingStructurePlacement(Vec3i locateOffset, FrequencyReductionMethod method, float frequency, int salt) { super(locateOffset, method, frequency, salt); }
}
