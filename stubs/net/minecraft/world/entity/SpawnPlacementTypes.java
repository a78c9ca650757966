// Stand-in for Minecraft (spawn placement types), written for this project; not that program's code.
package net.minecraft.world.entity;
public interface SpawnPlacementTypes {
    /**
     * Has neither of Minecraft's other types, IN_LAVA and NO_RESTRICTIONS.
     */
    SpawnPlacementType ON_GROUND = new SpawnPlacementType("on_ground"), IN_WATER = new SpawnPlacementType("in_water");
}
